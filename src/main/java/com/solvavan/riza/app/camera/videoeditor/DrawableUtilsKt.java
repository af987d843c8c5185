/*
 * Loads animated drawables from effect file entries by name suffix and controls them through one
 * shared set of calls. Each public wrapper forwards unchanged to a like-named helper.
 * decodeDrawable reads the entry through its stream and returns null when the source is not an
 * effect file reference, when the name matches no known suffix, or when loading fails. Lottie and
 * PAG results are started before being returned. The seek helper takes a progress fraction rather
 * than a time and converts it per kind.
 */
package com.solvavan.riza.app.camera.videoeditor;

import com.airbnb.lottie.LottieDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.zip.ZipInputStream;

import org.libpag.PAGFile;

import pl.droidsonroids.gif.GifDrawable;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import unnamed.ImageSource;
import unnamed.Logger3;
import kotlin.io.ByteStreamsKt;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import unnamed.PagDrawable;
import kotlin.io.TextStreamsKt;

/**
 * Helpers that dispatch on three animated kinds: GifDrawable, LottieDrawable and PagDrawable. Any
 * other drawable gets duration 0, false, null or no action.
 */
public abstract class DrawableUtilsKt {
   public static final long getDrawableDuration(Drawable $this$drawableDuration) {
      return readAnimationDuration($this$drawableDuration);
   }

   public static final boolean isAnimatedDrawable(Drawable $this$isAnimatedDrawable) {
      return isSupportedAnimation($this$isAnimatedDrawable);
   }

   public static final Drawable loadDrawable(ImageSource $this$loadDrawable) {
      return decodeDrawable($this$loadDrawable);
   }

   public static final void pauseDrawable(Drawable $this$pauseAnimation) {
      pauseAnimation($this$pauseAnimation);
   }

   public static final void seekDrawable(Drawable $this$seekAnimation, float progress) {
      seekAnimation($this$seekAnimation, progress);
   }

   public static final void playDrawable(Drawable $this$startAnimation) {
      startAnimation($this$startAnimation);
   }

   public static final long readAnimationDuration(Drawable $this$readAnimationDuration) {
      if ($this$readAnimationDuration instanceof GifDrawable) {
         return ((GifDrawable) $this$readAnimationDuration).getDuration();
      } else if ($this$readAnimationDuration instanceof LottieDrawable) {
         // Lottie reports duration in milliseconds as a float, which is truncated here; with no
         // composition yet, the result is 0.
         LottieComposition composition = ((LottieDrawable) $this$readAnimationDuration).getComposition();
         return (long) (composition != null ? composition.getDuration() : 0.0F);
      } else if ($this$readAnimationDuration instanceof PagDrawable) {
         return ((PagDrawable) $this$readAnimationDuration).getDuration();
      } else {
         return 0L;
      }
   }

   public static final boolean isSupportedAnimation(Drawable $this$isSupportedAnimation) {
      return $this$isSupportedAnimation instanceof GifDrawable || $this$isSupportedAnimation instanceof LottieDrawable || $this$isSupportedAnimation instanceof PagDrawable;
   }

   /**
    * Only ImageSource.EffectFileRef is handled; any other source returns null at once.
    */
   public static final Drawable decodeDrawable(ImageSource $this$decodeDrawable) {
      if (!($this$decodeDrawable instanceof ImageSource.EffectFileRef)) {
         return null;
      }
      ImageSource.EffectFileRef file = (ImageSource.EffectFileRef) $this$decodeDrawable;
      try {
         String fileName = file.getEntryName();
         // Locale.ROOT keeps the match independent of locale: under a Turkish locale, GIF would
         // lower-case to a dotless form and miss the gif branch. The branches test suffixes only,
         // so any name ending in gif, zip, json or pag is taken, checked in that order.
         String extension = fileName != null ? fileName.toLowerCase(Locale.ROOT) : null;
         if (extension != null && extension.endsWith("gif")) {
            InputStream stream = file.openStream();
            GifDrawable gifDrawable;
            try {
               gifDrawable = new GifDrawable(ByteStreamsKt.readBytes(stream));
            } catch (Throwable t) {
               CloseableKt.closeFinally(stream, t);
               throw t;
            }
            CloseableKt.closeFinally(stream, null);
            return gifDrawable;
         } else if (extension != null && extension.endsWith("zip")) {
            LottieDrawable drawable = new LottieDrawable();
            // The second argument is Lottie's cache key, built from the path and the entry name;
            // getValue is null when parsing failed.
            LottieComposition composition = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(file.openStream()), file.getPath() + File.separator + file.getEntryName()).getValue();
            if (composition == null) {
               return null;
            }
            drawable.setComposition(composition);
            drawable.playAnimation();
            // -1 is Lottie's infinite repeat count, so the animation loops.
            drawable.setRepeatCount(-1);
            return drawable;
         } else if (extension != null && extension.endsWith("json")) {
            LottieDrawable drawable = new LottieDrawable();
            InputStream stream = file.openStream();
            Charset charset = Charsets.UTF_8;
            // Reads UTF-8 text through an 8192-character buffer; the whole entry is read into one
            // string before parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
            String json;
            try {
               json = TextStreamsKt.readText(reader);
            } catch (Throwable t) {
               CloseableKt.closeFinally(reader, t);
               throw t;
            }
            CloseableKt.closeFinally(reader, null);
            LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(json, file.getPath() + File.separator + file.getEntryName()).getValue();
            if (composition == null) {
               return null;
            }
            drawable.setComposition(composition);
            drawable.playAnimation();
            drawable.setRepeatCount(-1);
            return drawable;
         } else if (extension != null && extension.endsWith("pag")) {
            InputStream stream = file.openStream();
            PagDrawable pagDrawable;
            try {
               pagDrawable = new PagDrawable(PAGFile.Load(ByteStreamsKt.readBytes(stream)));
            } catch (Throwable t) {
               CloseableKt.closeFinally(stream, t);
               throw t;
            }
            CloseableKt.closeFinally(stream, null);
            // Started before return, like the Lottie branches.
            pagDrawable.start();
            return pagDrawable;
         } else {
            return null;
         }
      } catch (Exception e) {
         Logger3.e(e);
         return null;
      }
   }

   public static final void pauseAnimation(Drawable $this$pauseAnimation) {
      if ($this$pauseAnimation instanceof GifDrawable) {
         ((GifDrawable) $this$pauseAnimation).pause();
      } else if ($this$pauseAnimation instanceof LottieDrawable) {
         ((LottieDrawable) $this$pauseAnimation).pauseAnimation();
      } else if ($this$pauseAnimation instanceof PagDrawable) {
         ((PagDrawable) $this$pauseAnimation).pauseAnimation();
      }

   }

   /**
    * progress is a fraction of the whole animation: for a GIF lasting 2000 ms, 0.25 seeks to 500
    * ms. For Lottie and PAG the fraction is passed as is.
    */
   public static final void seekAnimation(Drawable $this$seekAnimation, float progress) {
      if ($this$seekAnimation instanceof GifDrawable) {
         ((GifDrawable) $this$seekAnimation).seekTo((int) (((float) ((GifDrawable) $this$seekAnimation).getDuration() * progress)));
      } else if ($this$seekAnimation instanceof LottieDrawable) {
         ((LottieDrawable) $this$seekAnimation).setProgress(progress);
      } else if ($this$seekAnimation instanceof PagDrawable) {
         ((PagDrawable) $this$seekAnimation).seekProgress(progress);
      }

   }

   public static final void startAnimation(Drawable $this$startAnimation) {
      if ($this$startAnimation instanceof GifDrawable) {
         ((GifDrawable) $this$startAnimation).start();
      } else if ($this$startAnimation instanceof LottieDrawable) {
         ((LottieDrawable) $this$startAnimation).playAnimation();
      } else if ($this$startAnimation instanceof PagDrawable) {
         ((PagDrawable) $this$startAnimation).start();
      }

   }
}
