/*
 * Watches touches on the ViewPager2's inner RecyclerView once attachToRecyclerView has registered
 * this listener. ACTION_DOWN posts playRunnable to the main-thread handler after 100 ms.
 * startPlayback then finds the current page's holder, listens to its player, fades the preview
 * image out, plays from the start and reports true to callback. Moving past touchSlop, or lifting
 * or cancelling the touch, drops pending posts and calls pausePlayback, which reverses this and
 * reports false. started marks playback begun by launchPlayback and is cleared again by a touch or
 * by the player stopping.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function1;

/**
 * Plays the current page's video while a touch is held on it and stops it again on release,
 * cancel or a scroll beyond the touch slop.
 */
public final class PagerVideoAutoplayListener extends RecyclerView.SimpleOnItemTouchListener implements Player.Listener {
   public final ViewPager2 viewPager;
   public final Function1 callback;
   public final Handler handler;
   public final int touchSlop;
   /**
    * When false, moves that stay within the touch slop are intercepted, so later events of the
    * gesture go to onTouchEvent.
    */
   public boolean autoplayEnabled;
   /**
    * Built once, so removeCallbacksAndMessages(null) can cancel a delayed post of it. It calls
    * startPlayback without checking started.
    */
   public final Runnable playRunnable;

   public boolean dragging;
   public boolean scrolling;
   public boolean started;
   public float downX;
   public float downY;

   public PagerVideoAutoplayListener(ViewPager2 viewPager,Function1 callback){
      this.viewPager=viewPager;
      this.callback=callback;
      this.handler=new Handler(Looper.getMainLooper());
      // Scaled for the display density, so the same finger travel counts as a scroll on any
      // screen.
      this.touchSlop=ViewConfiguration.get(viewPager.getContext()).getScaledTouchSlop();
      this.autoplayEnabled=true;
      this.playRunnable=()->PagerVideoAutoplayListener.startPlayback(this);
   }

   /**
    * Runs as the fade-in end action, so the jump to position 0 happens only after the preview
    * image covers the video again.
    */
   public static void rewindPlayer(PreviewItemBinding binding) {
      Player player=binding.videoPreview.getPlayer();
      if(player!=null){
         player.seekTo(0L);
      }
   }

   /**
    * Does nothing without a current holder or binding. The listener is added before play, so
    * onIsPlayingChanged sees the start. callback gets true even when no player is attached.
    */
   public static void startPlayback(PagerVideoAutoplayListener listener
   ) {
      VideoPreviewAdapter.PreviewViewHolder viewHolder=listener.getCurrentVideoHolder();
      if(viewHolder!=null){
         PreviewItemBinding binding=viewHolder.getBinding();
         if(binding!=null){
            Player player=binding.videoPreview.getPlayer();
            if(player!=null){
               player.addListener(listener);
            }

            binding.preview.animate().alpha(0f).start();

            player=binding.videoPreview.getPlayer();
            if(player!=null){
               player.seekTo(0L);
               player.play();
            }

            listener.callback.invoke(true);
         }
      }
   }

   /**
    * started is set before running, so a repeated call is ignored and the next ACTION_DOWN only
    * clears started instead of scheduling another start.
    */
   public final void launchPlayback() {
      if(this.started){
         return;
      }
      this.started=true;
      this.playRunnable.run();
   }

   public final VideoPreviewAdapter.PreviewViewHolder getCurrentVideoHolder() {
      RecyclerView recyclerView;
      // The pager's first child is taken as its RecyclerView. The result is null when the current
      // item has no laid-out holder or the holder is not a PreviewViewHolder.
      View child=this.viewPager.getChildAt(0);
      if(child instanceof RecyclerView){
         recyclerView=(RecyclerView) child;
      }else{
         recyclerView=null;
      }

      if(recyclerView==null){
         return null;
      }

      RecyclerView.ViewHolder viewHolder=recyclerView.findViewHolderForAdapterPosition(this.viewPager.getCurrentItem());
      if(viewHolder instanceof VideoPreviewAdapter.PreviewViewHolder){
         return (VideoPreviewAdapter.PreviewViewHolder) viewHolder;
      }
      return null;
   }

   public final boolean isAutoplayEnabled() {
      return this.autoplayEnabled;
   }

   public final void pausePlayback() {
      VideoPreviewAdapter.PreviewViewHolder viewHolder=this.getCurrentVideoHolder();
      if(viewHolder!=null){
         PreviewItemBinding binding=viewHolder.getBinding();
         if(binding!=null){
            // The player is paused and this listener removed, so its later isPlaying changes no
            // longer reach this listener.
            binding.preview.animate().alpha(1f).withEndAction(()->PagerVideoAutoplayListener.rewindPlayer(binding)).start();
            Player player=binding.videoPreview.getPlayer();
            if(player!=null){
               player.pause();
               player.removeListener(this);
            }

            this.callback.invoke(false);
         }
      }
   }

   public final void attachToRecyclerView() {
      RecyclerView recyclerView;
      View child=this.viewPager.getChildAt(0);
      if(child instanceof RecyclerView){
         recyclerView=(RecyclerView) child;
      }else{
         recyclerView=null;
      }

      if(recyclerView!=null){
         // Does nothing if the pager's first child is not a RecyclerView, so no touches are ever
         // seen.
         recyclerView.addOnItemTouchListener(this);
      }
   }

   public final void setAutoplayEnabled(boolean autoplayEnabled) {
      this.autoplayEnabled=autoplayEnabled;
   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView rv,MotionEvent e) {
      float motionX=e.getX();
      float motionY=e.getY();
      switch(e.getActionMasked()){
         case MotionEvent.ACTION_DOWN:
            this.downX=motionX;
            this.downY=motionY;
            // A down right after launchPlayback only clears started. Otherwise the start is
            // delayed by 100 ms, so a tap released sooner is cancelled by ACTION_UP before
            // playback begins.
            if(this.started){
               this.started=false;
            }else{
               this.handler.removeCallbacksAndMessages(null);
               this.handler.postDelayed(this.playRunnable,100L);
            }
            this.scrolling=false;
            break;

         case MotionEvent.ACTION_MOVE:
            // The pause runs once per gesture, because scrolling stays true until the next
            // ACTION_DOWN.
            if(!this.scrolling&&MathUtils.distance(this.downX,this.downY,motionX,motionY)>this.touchSlop){
               this.handler.removeCallbacksAndMessages(null);
               this.pausePlayback();
               this.scrolling=true;
            }else if(!this.autoplayEnabled){
               this.dragging=true;
               return true;
            }
            break;

         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_UP:
            this.handler.removeCallbacksAndMessages(null);
            this.pausePlayback();
            break;
      }
      // Returning false leaves the gesture to the RecyclerView, so the pager can still be swiped.
      return false;
   }

   @Override
   public void onIsPlayingChanged(boolean isPlaying) {
      Player player;
      Player.Listener.super.onIsPlayingChanged(isPlaying);
      if(isPlaying){
         // Playback that starts while started is false, including touch-held playback, is passed
         // to handleExternalPlayback with the pager's context.
         if(!this.started){
            Context context=this.viewPager.getContext();
            ComposeHelpers.handleExternalPlayback(context);
         }
      }else{
         // If the player stops after launchPlayback, the preview is restored and started is
         // cleared, so the next ACTION_DOWN schedules playback normally.
         if(this.started){
            this.pausePlayback();
            this.started=false;
         }

         // The listener is removed even when started was false, so a player that stopped on its
         // own stops reporting here.
         VideoPreviewAdapter.PreviewViewHolder holder=this.getCurrentVideoHolder();
         if(holder!=null){
            PreviewItemBinding binding=holder.getBinding();
            if(binding!=null){
               PlayerView playerView=binding.videoPreview;
               if(playerView!=null){
                  player=playerView.getPlayer();
                  if(player!=null){
                     player.removeListener(this);
                  }
               }
            }
         }
      }
   }

   @Override
   public void onTouchEvent(RecyclerView rv,MotionEvent e) {
      super.onTouchEvent(rv,e);
      switch(e.getActionMasked()){
         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_DOWN:
         case MotionEvent.ACTION_UP:
            // This method only receives events after an interception; DOWN, UP and CANCEL all stop
            // pending starts, pause and end the drag.
            this.handler.removeCallbacksAndMessages(null);
            this.pausePlayback();
            this.dragging=false;
            break;
      }
   }
}
