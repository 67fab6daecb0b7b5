/*
 * Puts a draggable floating icon on the activity's decor view; tapping it fades a scrollable,
 * semi-transparent text box in or out beside the icon. The views are built once on the first show
 * and reused afterwards. Attaching and detaching the container are posted to the decor view's
 * queue. The icon's touch listener tells a tap from a drag with a 5 px threshold, clamps drags to
 * the screen, and snaps the icon to the nearer side edge on release.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gameld.hsjy.mi.StringFog;

public class ProbNotice {

    private final Activity context;
    /**
     * Stays null until the first show(), so it also marks whether the views have been built.
     */
    private ViewGroup decorView;
    private FrameLayout container;
    private ImageView iconView;
    private ScrollView scrollView;
    private TextView infoView;
    private String infoText;

    public ProbNotice(Activity context) {
        this(context, "");
    }

    public ProbNotice(Activity context, String infoText) {
        this.context = context;
        this.infoText = infoText;
    }

    public void show() {
        show(null);
    }

    /**
     * A null or empty newText keeps the current text. Several calls before the posted add runs can
     * queue more than one add, but addContainer re-checks the parent, so the container is attached
     * once.
     */
    public void show(String newText) {
        if (decorView == null) {
            decorView = (ViewGroup) context.getWindow().getDecorView();
            setupViews();
        }

        if (newText != null && !newText.isEmpty()) {
            this.infoText = newText;
            infoView.setText(infoText);
        }


        if (container.getParent() == null) {
            decorView.post(this::addContainer);
        }
    }

    private int dp2px(int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to nearest: 58 dp at density 2.75 gives
        // 159.5 + 0.5 = 160 px.
        return (int) (dp * scale + 0.5f);
    }

    private int getScreenWidth() {
        // Uses system display metrics in pixels, not the activity window's bounds.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private void setupViews() {
        container = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(rootParams);

        iconView = new ImageView(context);
        int idProbNotice = context.getResources().getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                context.getPackageName());
        // Falls back to a platform drawable when no resource with that name exists (id 0).
        if (idProbNotice > 0) {
            iconView.setImageResource(idProbNotice);
        } else {
            iconView.setImageResource(android.R.drawable.ic_menu_report_image);
        }

        int size = dp2px(58);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(size, size);
        iconParams.leftMargin = 0;
        // The icon starts at the left edge, 70% of the way down; a 2400 px tall screen gives a top
        // margin of 1680.
        iconParams.topMargin = (int) (getScreenHeight() * 0.7);
        iconView.setLayoutParams(iconParams);
        container.addView(iconView);

        scrollView = new ScrollView(context);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        scrollView.setLayoutParams(scrollParams);

        infoView = new TextView(context);
        // White with alpha 0xcc, so the box is mostly opaque over the game.
        infoView.setBackgroundColor(0xccffffff);
        infoView.setTextColor(Color.BLACK);
        infoView.setPadding(20, 20, 20, 20);
        infoView.setText(infoText);
        scrollView.addView(infoView);

        // Kept hidden until the first icon tap.
        scrollView.setVisibility(View.GONE);
        container.addView(scrollView);

        iconView.setOnClickListener(this::onIconClick);
        setupDragLogic();
        // Clipping is turned off so children may draw past the container's bounds.
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragLogic() {
        iconView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int origX, origY;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        origX = params.leftMargin;
                        origY = params.topMargin;
                        isDragging = false;
                        // Returning true on DOWN is what makes the later MOVE and UP events arrive
                        // at this listener.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // While the info box is open the icon cannot move, so the box stays beside
                        // it; isDragging stays false, so the UP event then counts as a tap and
                        // closes the box.
                        if (scrollView.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);

                        // A move of more than 5 px on either axis turns the gesture into a drag; 3
                        // px left and 4 px down still counts as a tap.
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                            isDragging = true;
                        }

                        if (isDragging) {
                            int newX = origX + dx;
                            int newY = origY + dy;

                            // Keeps the icon fully on screen: with a 1080 px wide screen and a 160
                            // px icon, newX is clamped to 0..920.
                            newX = Math.max(0, Math.min(newX, getScreenWidth() - v.getWidth()));
                            newY = Math.max(0, Math.min(newY, getScreenHeight() - v.getHeight()));

                            params.leftMargin = newX;
                            params.topMargin = newY;
                            v.setLayoutParams(params);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        if (!isDragging) {
                            // This listener consumes every event, so the click listener fires only
                            // through this explicit performClick call.
                            iconView.performClick();
                        } else {
                            int targetX;
                            // Snaps by the icon's center: leftMargin 400 plus half of 160 gives
                            // 480, which is less than 540 on a 1080 px screen, so the icon goes to
                            // x 0.
                            if (params.leftMargin + v.getWidth() / 2 < getScreenWidth() / 2) {
                                targetX = 0;
                            } else {
                                targetX = getScreenWidth() - v.getWidth();
                            }
                            params.leftMargin = targetX;
                            v.setLayoutParams(params);

                            iconView.bringToFront();
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs from the posted queue, so it re-checks the parent before adding; the icon is raised
     * last so it draws above the box.
     */
    private void addContainer() {
        if (container.getParent() == null) {
            decorView.addView(container);
        }
        container.bringToFront();
        iconView.bringToFront();
    }

    private void onIconClick(View v) {
        toggleInfoBox();
    }

    /**
     * Recomputes the box placement on every toggle from the icon's current position.
     */
    private void toggleInfoBox() {
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();

        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // measure(0, 0) uses unspecified specs, so this gives the text's unwrapped width, which is
        // then capped at 70% of the screen width.
        infoView.measure(0, 0);
        int maxWidth = (int) (getScreenWidth() * 0.7);
        scrollParams.width = Math.min(infoView.getMeasuredWidth(), maxWidth);

        scrollParams.topMargin = iconParams.topMargin;

        // When the icon is on the left half, the box opens to its right; otherwise it opens to its
        // left. For an icon at 920 with a 600 px box, the left margin becomes 320.
        if (iconParams.leftMargin + iconView.getWidth() / 2 < getScreenWidth() / 2) {
            scrollParams.leftMargin = iconParams.leftMargin + iconView.getWidth();
        } else {
            scrollParams.leftMargin = iconParams.leftMargin - scrollParams.width;
        }

        scrollView.setLayoutParams(scrollParams);

        if (scrollView.getVisibility() == View.VISIBLE) {
            // GONE is set only when the fade-out ends; alpha is reset to 0 before the next
            // fade-in.
            scrollView.animate().alpha(0f).setDuration(200).withEndAction(this::hideScrollView).start();
        } else {
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate().alpha(1f).setDuration(200).start();
        }
    }

    public void hide() {
        if (container != null && container.getParent() != null) {
            if (scrollView.getVisibility() == View.VISIBLE) {
                scrollView.animate().alpha(0f).setDuration(200).withEndAction(this::hideScrollView).start();
            }
            // Removal is posted right away and does not wait for the 200 ms fade to finish.
            decorView.post(this::removeContainer);
        }
    }

    private void removeContainer() {
        decorView.removeView(container);
    }

    private void hideScrollView() {
        scrollView.setVisibility(View.GONE);
    }

}
