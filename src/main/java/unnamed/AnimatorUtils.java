package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public abstract class AnimatorUtils
{
  // Adds a no-op animator spanning the longest delay plus duration, then plays all together
  public static void playTogetherWithDelay(AnimatorSet animatorSet, List list)
  {
    // E.g. delay plus duration of 100+300 and 0+250 gives a 400 ms placeholder; an empty list
    // gives 0.
    long j = 0L;
    int i = 0;
    int k = list.size();
    while (i < k)
    {
      Animator animator2 = (Animator)list.get(i);
      j = Math.max(j, animator2.getStartDelay() + animator2.getDuration());
      i++;
    }
    Animator animator = ValueAnimator.ofInt(new int[] {
      0, 0
    });
    animator.setDuration(j);
    // Inserts into the caller's list, so it must be mutable and grows by one.
    list.add(0, animator);
    animatorSet.playTogether(list);
  }
}
