package com.lorbemex.upark.app.widget.tooglebutton.rebound;

import com.facebook.rebound.BaseSpringSystem;
/**.
 * 用以监听SpringSystem loop事件之前和之后的行为
 */
public interface SpringSystemListener {
  /**. beforeIntegrate
   * 在所有的Springs集成之前被调用，实现对更新Springs的控制
   */
  void onBeforeIntegrate(BaseSpringSystem BaseSpringSystem);

  /**. afterIntegrate
   * 在所有的Springs集成之后被调用，实现对更新Springs的控制
   */
  void onAfterIntegrate(BaseSpringSystem BaseSpringSystem);
}
