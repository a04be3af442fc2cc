package com.lorbemex.upark.app.widget.tooglebutton.rebound;

import com.facebook.rebound.Spring;
/**.
 *Rebound引力系统用于求解Spring的方程式，FinalState状态系统从状态转移过来.
 * SpringListener can be implemented and a {@Spring}在系统迭代时状态改变如何采取行动.
 */
public interface SpringListener {
  /**. springUpdate
   * Spring系统迭代，用于和当前的状态根据状态调整变量
   */
  void onSpringUpdate(Spring spring);

  /**. springAtRest
   * Spring 已经进入休眠状态，如果需要可以从引力系统中完全移除
   */
  void onSpringAtRest(Spring spring);

  /**. springActivate 
   * Spring 在休眠时，通过一个新的FinalState状态已经激活
   */
  void onSpringActivate(Spring spring);

  /**. springEndStateChanged
   * Spring 在更新引力系统的过程中，状态改变
   */
  void onSpringEndStateChange(Spring spring);
}
