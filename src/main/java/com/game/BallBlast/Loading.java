/*
 * Shows a full-screen overlay with an indeterminate spinner and a text line on top of the Unity
 * activity's decor view. The UnityPlayer is paused while the overlay is shown and resumed when it
 * is hidden. One shared instance comes from getInstance(), and its constructor finds the
 * activity's UnityPlayer by reflection; if that lookup fails, show() does nothing. show() builds
 * the view on the UI thread and arms a 5000 ms auto-hide on a main-looper handler. hide() cancels
 * that timer and removes the view, and show(callback) uses isLoading so only one loading session
 * starts until hide() is called.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gameld.hsjy.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

public class Loading {
  public interface LoadingCallback {
    void onLoading(Loading loading);
  }

  /**
   * Guards both the lazy creation of the singleton and the check-and-set of isLoading in
   * show(callback).
   */
  private static final Object LOCKER = new Object();
  @SuppressLint("StaticFieldLeak")
  private static Loading instance;
  /**
   * Bound to the main looper so delayTask runs on the UI thread, where hideLoadingView touches
   * views.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private FrameLayout loadingView;
  /**
   * Set by show(callback) and cleared by hide(boolean), even when no overlay exists.
   */
  private boolean isLoading = false;
  private UnityPlayer mUnityPlayer;
  /**
   * Auto-hide that resumes the player; the same Runnable object is passed to removeCallbacks, so
   * rescheduling replaces a pending run instead of stacking a second one.
   */
  private final Runnable delayTask =
      new Runnable() {
        @Override
        public void run() {
          hideLoadingView(true);
        }
      };

  public Loading() {
    // currentActivity is read before the try block, so a null activity throws out of the
    // constructor instead of being caught.
    Class<?> c = UnityPlayer.currentActivity.getClass();
    try {
      // Walk up the activity's class hierarchy to the class that holds the player field
      while (c != null && !c.getName().equals(StringFog.decrypt(new byte[] {}, new byte[] {}))) {
        c = c.getSuperclass();
      }
      // If the loop ran past the root class, c is null here; the resulting NullPointerException is
      // caught below and leaves mUnityPlayer null.
      Field field = c.getDeclaredField(StringFog.decrypt(new byte[] {}, new byte[] {}));
      field.setAccessible(true);
      mUnityPlayer = (UnityPlayer) field.get(UnityPlayer.currentActivity);
    } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
    }
  }

  /**
   * Must run on the UI thread and needs a non-null mUnityPlayer, which show() checks; the player
   * is paused before the overlay is attached.
   */
  private void createLoadingView() {
    mUnityPlayer.pause();
    loadingView = new FrameLayout(UnityPlayer.currentActivity);
    loadingView.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    loadingView.setBackgroundColor(
        UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));

    ProgressBar progressBar =
        new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
    progressBar.setIndeterminate(true);
    int idProgressDrawable =
        UnityPlayer.currentActivity
            .getResources()
            .getIdentifier(
                StringFog.decrypt(new byte[] {}, new byte[] {}),
                StringFog.decrypt(new byte[] {}, new byte[] {}),
                UnityPlayer.currentActivity.getPackageName());

    // getIdentifier returns 0 when no resource matches, in which case the platform's default
    // spinner drawable is kept.
    if (idProgressDrawable > 0) {
      progressBar.setIndeterminateDrawable(
          UnityPlayer.currentActivity.getResources().getDrawable(idProgressDrawable));
    }

    FrameLayout.LayoutParams progressParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    progressParams.gravity = Gravity.CENTER;
    progressBar.setLayoutParams(progressParams);
    loadingView.addView(progressBar);

    TextView loadingText = new TextView(UnityPlayer.currentActivity);
    // Get the current system language
    Locale locale = UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0);
    // Only the language is compared, so English with any region selects the first text.
    boolean isEnglish = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
    if (isEnglish) {
      loadingText.setText(StringFog.decrypt(new byte[] {}, new byte[] {}));
    } else {
      loadingText.setText(StringFog.decrypt(new byte[] {}, new byte[] {}));
    }

    loadingText.setTextColor(
        UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
    loadingText.setTextSize(18);
    FrameLayout.LayoutParams textParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    textParams.gravity = Gravity.CENTER;
    // The 80 px top margin pushes the centered text below the centered spinner.
    textParams.setMargins(0, 80, 0, 0);
    loadingText.setLayoutParams(textParams);
    loadingView.addView(loadingText);
    // A clickable overlay consumes touches so they do not reach the views underneath.
    loadingView.setClickable(true);
    decorView().addView(loadingView);
    loadingView.setVisibility(View.VISIBLE);
  }

  private ViewGroup decorView() {
    return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
  }

  public static Loading getInstance() {
    if (Objects.isNull(instance)) {
      synchronized (LOCKER) {
        if (Objects.isNull(instance)) {
          instance = new Loading();
        }
      }
    }
    return instance;
  }

  /**
   * Repeated calls are harmless because a null loadingView returns early. The field is cleared in
   * every case, but the view is removed from the decor view only when mUnityPlayer is set.
   */
  private synchronized void hideLoadingView(boolean isResume) {
    if (loadingView == null) {
      return;
    }
    loadingView.setVisibility(View.GONE);
    if (mUnityPlayer != null) {
      if (isResume) {
        mUnityPlayer.resume();
      }
      decorView().removeView(loadingView);
    }
    loadingView = null;
  }

  public void hide() {
    hide(true);
  }

  /**
   * Builds a resource name from a prefix plus the lower-cased text with spaces replaced, then
   * looks it up in this package. For example, "Loading Game" becomes "loading game" before the
   * replacement. When no resource matches (id 0), the English text is returned unchanged.
   */
  public String i18n(String textInEnglish) {
    Resources res = UnityPlayer.currentActivity.getResources();
    int resId =
        res.getIdentifier(
            StringFog.decrypt(new byte[] {}, new byte[] {})
                + textInEnglish
                    .toLowerCase()
                    .replace(" ", StringFog.decrypt(new byte[] {}, new byte[] {})),
            StringFog.decrypt(new byte[] {}, new byte[] {}),
            UnityPlayer.currentActivity.getPackageName());
    if (resId > 0) {
      return res.getString(resId);
    } else {
      return textInEnglish;
    }
  }

  /**
   * Installs a one-shot listener: the first child added to the decor view removes the listener and
   * calls hide(true). Any listener already set on the decor view is replaced. Returns false only
   * when there is no decor view.
   */
  public boolean observe() {
    ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    if (rootView == null) {
      return false;
    }
    rootView.setOnHierarchyChangeListener(
        new ViewGroup.OnHierarchyChangeListener() {
          @Override
          public void onChildViewAdded(View parent, View child) {
            rootView.setOnHierarchyChangeListener(null);
            hide(true);
          }

          @Override
          public void onChildViewRemoved(View parent, View child) {
          }
        });
    return true;
  }

  /**
   * If an overlay already exists, it is rebuilt without resuming the player and the timer is not
   * re-armed. Only a fresh show starts the 5000 ms timeout. loadingView is assigned later on the
   * UI thread, so the null check sees the state before the posted work runs.
   */
  public Loading show() {
    if (mUnityPlayer == null) {
      return this;
    }

    if (loadingView != null) {
      UnityPlayer.currentActivity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              hideLoadingView(false);
              createLoadingView();
            }
          });
      return this;
    }
    UnityPlayer.currentActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            createLoadingView();
          }
        });
    timeout(5 * 1000);
    return this;
  }

  /**
   * Replaces any pending auto-hide, so it can be chained after show() to change the default 5000
   * ms.
   */
  public Loading timeout(int delayMs) {
    handler.removeCallbacks(delayTask);
    handler.postDelayed(delayTask, delayMs);
    return this;
  }

  public void hide(boolean isResume) {
    isLoading = false;
    // Returns before cancelling the timer when no overlay exists; a later timer run is harmless
    // because hideLoadingView null-checks.
    if (loadingView == null) {
      return;
    }
    handler.removeCallbacks(delayTask);
    UnityPlayer.currentActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            hideLoadingView(isResume);
          }
        });
  }

  /**
   * The callback runs on the caller's thread while LOCKER is held, and possibly before the posted
   * overlay creation has run. Further calls return at once until hide() clears isLoading.
   */
  public void show(LoadingCallback callback) {
    if (isLoading) {
      return;
    }
    synchronized (LOCKER) {
      if (isLoading) {
        return;
      }
      isLoading = true;
      show();
      callback.onLoading(this);
    }
  }
}
