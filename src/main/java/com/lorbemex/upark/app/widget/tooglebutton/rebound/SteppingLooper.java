/*
 * Drives a rebound spring system by hand. start() arms it, each step() advances a simulated clock
 * and runs one loop, and stop() disarms it.
 */
package com.lorbemex.upark.app.widget.tooglebutton.rebound;

import com.facebook.rebound.SpringLooper;
/**. SteppingLooper
 * SpringLooper是由测试人员在单元测试中用来精确控制Spring的迭代
 */
public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  @Override
  public void start() {
    mStarted = true;
    mLastTime = 0;
  }

  public boolean step(long timeInMillis) {
    boolean idle = false;
    if (mSpringSystem != null && mStarted) {
      // Time accumulates, so step(16) twice loops at 16 then 32; when the looper is stopped or has
      // no system, step returns false.
      mLastTime += timeInMillis;
      mSpringSystem.loop(mLastTime);
      idle = mSpringSystem.getIsIdle();
    }
    return idle;
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
