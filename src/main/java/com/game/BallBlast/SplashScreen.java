/*
 * Sends splash show and hide events to one listener held by a shared instance. attach() takes the
 * UnityPlayer from the activity's direct superclass by reflection, then a view field of that
 * player. It ties onShow and onHide to that view being attached to and detached from its window.
 * If the reflection fails, it calls onShow at once and onHide after 3000 ms. Events that fire
 * while no listener is set are dropped.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gameld.hsjy.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
  public interface SplashListener {
    void onSplashHide();

    /**
     * Default no-op, so a listener only has to handle the hide event.
     */
    default void onSplashShow() {

    }
  }

  private static final Object LOCKER = new Object();
  private static SplashScreen instance;
  private SplashListener splashListener;

  public static SplashScreen attach(Activity gameActivity) {
    try {
      Field playerField =
          gameActivity
              .getClass()
              .getSuperclass()
              .getDeclaredField(StringFog.decrypt(new byte[] {}, new byte[] {}));
      playerField.setAccessible(true);
      UnityPlayer playerInstance = (UnityPlayer) playerField.get(gameActivity);
      Field viewField =
          playerInstance
              .getClass()
              .getDeclaredField(StringFog.decrypt(new byte[] {}, new byte[] {}));
      viewField.setAccessible(true);
      View rootView = (View) viewField.get(playerInstance);
      // A null view is sent down the same fallback path as a missing field.
      if (rootView == null) {
        throw new IllegalAccessException();
      }
      rootView.addOnAttachStateChangeListener(
          new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
              SplashScreen.onShow();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
              SplashScreen.onHide();
            }
          });

    } catch (NoSuchFieldException | IllegalAccessException e) {
      // This call happens before attach returns, so only a listener set beforehand through
      // getInstance() receives it.
      SplashScreen.onShow();
      // The handler uses the main looper of UnityPlayer.currentActivity, not the passed activity.
      new Handler(UnityPlayer.currentActivity.getMainLooper())
          .postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  SplashScreen.onHide();
                }
              },
              3 * 1000);
    }
    return getInstance();
  }

  public static SplashScreen getInstance() {
    if (Objects.isNull(instance)) {
      synchronized (LOCKER) {
        if (Objects.isNull(instance)) {
          instance = new SplashScreen();
        }
      }
    }
    return instance;
  }

  private static void onHide() {
    SplashListener splashListener = getInstance().splashListener;
    if (splashListener != null) {
      splashListener.onSplashHide();
    }
  }

  private static void onShow() {
    SplashListener splashListener = getInstance().splashListener;
    if (splashListener != null) {
      splashListener.onSplashShow();
    }
  }

  public void setSplashListener(SplashListener splashListener) {
    this.splashListener = splashListener;
  }
}
