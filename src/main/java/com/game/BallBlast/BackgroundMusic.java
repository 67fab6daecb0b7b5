/*
 * Plays background music from the app's assets through one shared MediaPlayer held by a lazily
 * created singleton. playBackgroundMusic builds a player on first use or when the path changes,
 * releasing the old one, then stops, re-prepares, rewinds and starts it. Pause, resume, rewind and
 * stop all act on that same player and keep the mIsPaused flag in step, which resume and rewind
 * require before they act. Volume lives in fields so a player created later inherits it. end
 * releases the player and restores defaults, after which the next play call creates a fresh
 * player.
 */
package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.gameld.hsjy.mi.StringFog;

public class BackgroundMusic {
    private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});


    private Context mContext;
    // 背景音乐的 MediaPlayer
    private MediaPlayer mBackgroundMediaPlayer;
    // 是否暂停
    private boolean mIsPaused = true;
    // 现在的播放的音乐
    private String mCurrentPath;
    // 是否有背景音乐
    private boolean mHasBGM = true;


    // 背景音乐的音量：left -- right
    private float mLeftVolume;
    private float mRightVolume;

    /**
     * 单例对象
     */
    private static BackgroundMusic backgroundMusic = null;


    /**
     * Returns a prepared player for a file in the assets root, or null when the name is not listed
     * there or any step throws; the new player starts at the stored channel volumes.
     */
    private MediaPlayer createMediaPlayerFromAssets(String fileName) {
        MediaPlayer mediaPlayer = null;

        try {
            // assets 根目录中是否存在该文件
            boolean exists = false;
            // list("") lists only the assets root, so a name that includes a folder never matches
            // and yields null.
            String[] files = mContext.getAssets().list("");
            for (String file : files) {
                if (file.equals(fileName)) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                return null;
            }

            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(fileName);
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // MediaPlayer lets the caller close the descriptor once setDataSource has returned, so
            // closing it before prepare is allowed.
            assetFileDescriptor.close();
            player.prepare();
            player.setVolume(mLeftVolume, mRightVolume);
            mediaPlayer = player;
        } catch (Exception e) {
        }
        return mediaPlayer;
    }

    /**
     * The first context passed is kept for the life of the instance; the context argument of later
     * calls is ignored.
     */
    public static BackgroundMusic getInstance(Context context) {
        if (backgroundMusic == null) {
            backgroundMusic = new BackgroundMusic(context);
        }
        return backgroundMusic;
    }

    private BackgroundMusic(Context context) {
        this.mContext = context;
        initData();
    }


    /**
     * Treats a view as visible when it is attached to a parent; visibility flags are not
     * consulted.
     */
    private static boolean isViewVisible(View view) {
        return view.getParent() != null;
    }

    /**
     * Restores defaults: both channels at 0.5, no player, not paused, the default path decoded by
     * StringFog, and music assumed present.
     */
    private void initData() {
        mLeftVolume = 0.5F;
        mRightVolume = 0.5F;
        mBackgroundMediaPlayer = null;
        mIsPaused = false;
        mCurrentPath = StringFog.decrypt(new byte[]{},
                new byte[]{});
        mHasBGM = true;

    }

    /**
     * After release, initData drops the player reference, so the next playBackgroundMusic builds a
     * new player instead of touching the released one.
     */
    public void end() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        initData();
    }

    /// Getter

    /**
     * 得到背景音乐的音量
     */
    public float getBackgroundVolume() {
        // Averages the two channels, e.g. 0.5 and 0.5 give 0.5; reports 0 whenever no player
        // exists, even though volumes are still stored.
        if (mBackgroundMediaPlayer != null) {
            return (mLeftVolume + mRightVolume) / 2;
        }
        return 0.0f;
    }

    /**
     * 检测音频是否正在播放
     *
     * @return true -- 是，false -- 否
     */
    public boolean isBackgroundMusicPlaying() {
        return mBackgroundMediaPlayer == null ? false : mBackgroundMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void pauseBackgroundMusic() {
        // Only a playing player is paused, so calling this while stopped or already paused leaves
        // mIsPaused unchanged.
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
        }
    }


    /**
     * 循环播放默认的背景音乐
     */
    public void play() {
        playBackgroundMusic(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
    }



    /**
     * 播放背景音乐
     *
     * @param path   路径
     * @param isLoop 是否循环
     */
    public void playBackgroundMusic(String path, boolean isLoop) {
        if (path == null) {
            // A null path replays the current track.
            path = mCurrentPath;
        }
        // 是否第一次播放音乐
        if (mCurrentPath == null || mBackgroundMediaPlayer == null) {
            mBackgroundMediaPlayer = createMediaPlayerFromAssets(path);
            mCurrentPath = path;
        } else {
            // The same path reuses the existing player; only a different path releases it and
            // loads the new file.
            if (!mCurrentPath.equals(path)) {
                mBackgroundMediaPlayer.release();
                mBackgroundMediaPlayer = createMediaPlayerFromAssets(path);
                mCurrentPath = path;
            }
        }

        // A missing or unloadable asset leaves no player, so none of the steps below run.
        if (mBackgroundMediaPlayer == null) {
            mHasBGM = false;
        } else {
            // 停止上一次的播放
            mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.setLooping(isLoop);

            // If prepare or start throws, the error is swallowed and mIsPaused keeps its previous
            // value.
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 继续播放当前的背景音乐
     */
    public void resumeBackgroundMusic() {
        // Requires mIsPaused, which pause and stop set; after stopBackgroundMusic the player was
        // re-prepared, so start plays from the beginning.
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }
    }

    /**
     * 暂停状态下，从头重新播放背景音乐
     */
    public void rewindBackgroundMusic() {
        // Acts only while paused; stop, prepare and seekTo(0) restart the track from its start.
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            // 停止上一次的播放
            mBackgroundMediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
            }
        }
    }


    /**
     * 设置背景音乐的音量
     */
    public void setBackgroundVolume(float volume) {
        // The value is also stored so a track loaded later starts at this volume.
        mLeftVolume = mRightVolume = volume;
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * 停止播放音乐
     */
    public void stopBackgroundMusic() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            // 准备好，以便 resumeBackgroundMusic 可以从头播放
            try {
                mBackgroundMediaPlayer.prepare();
            } catch (Exception e) {
            }
            // Setting the flag even after a stop lets resumeBackgroundMusic and
            // rewindBackgroundMusic act on the stopped player.
            mIsPaused = true;
        }
    }


}
