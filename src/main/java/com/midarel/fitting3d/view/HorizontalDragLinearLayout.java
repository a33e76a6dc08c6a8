/*
 * A horizontal LinearLayout that puts a TextView header in front of its children and hides it off
 * the left edge with a negative left margin. Dragging right pulls the header into view, one pixel
 * of margin per pixel of drag. When the finger lifts, an AsyncTask slides the margin back to the
 * hidden position in small timed steps and then calls the registered listener. The touch handler
 * and the task both read headerLayoutParams and hideHeaderWidth, which are captured in onLayout,
 * so the first layout must happen before the first drag.
 */
package com.midarel.fitting3d.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HorizontalDragLinearLayout extends LinearLayout {

    private static final String TAG = HorizontalDragLinearLayout.class.getSimpleName();

    /**
     * Pixels added to the margin on each animation tick; it is negative so the header moves left
     * toward hideHeaderWidth.
     */
    public static final int SCROLL_SPEED = -10;

    private float mFocusX = 0;

    private Context context;

    /**
     * Created in init and inserted as the first child; its margin is the only thing the drag and
     * the animation change.
     */
    private TextView headerView;
    /**
     * header布局的LayoutParams。
     */
    private ViewGroup.MarginLayoutParams headerLayoutParams;
    /**
     * 记录header布局隐藏的宽度
     */
    private int hideHeaderWidth;

    /**
     * 记手指按下时的横坐标。
     */
    private float xDown;

    /**
     * 记录手指在这个视图内移动的x坐标
     */
    private float tmpXMove;

    /**
     * 水平滑动的最小滑动距离
     */
    private int touchSlop;

    /**
     * 是否加载过一次layout，控制在onLayout中初始化一次。
     */
    private boolean loadOnce;

    /**
     * header布局的横向刷新事件监听器
     */
    private HorizontalFreshListener horizontalFreshListener;

    public HorizontalDragLinearLayout(Context context) {
        this(context, null);
    }

    public HorizontalDragLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDragLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
        init();
    }

    private void init() {
        // The platform's scaled slop, so the minimum drag distance adapts to screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //添加作为header的TextView
        headerView = new TextView(context);
        // Fixed width of 120 px; onLayout later reads the measured width back to compute the
        // hidden margin.
        LayoutParams headerLayoutParams = new LayoutParams(120,ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        headerView.setLayoutParams(headerLayoutParams);
        headerView.setTextColor(0xff000000);
        headerView.setGravity(Gravity.CENTER);
        // Index 0 places the header before every other child, which is why a negative left margin
        // pushes it past the left edge.
        addView(headerView, 0);
    }

    public void setHeaderText(String tab2Text){
        if(headerView != null){
            headerView.setText(tab2Text);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only on the first layout that reports a change, so later layouts do not reset a
        // margin the user is dragging or the task is animating.
        if (headerView != null && changed && !loadOnce) {
            hideHeaderWidth = -headerView.getWidth();
            headerLayoutParams = (MarginLayoutParams) headerView.getLayoutParams();
            headerLayoutParams.leftMargin = hideHeaderWidth;//刚加载布局时隐藏该视图
            headerView.setLayoutParams(headerLayoutParams);
            loadOnce = true;
        }
    }

    //横向拖动显示header的滑动事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking over the gesture, so MOVE and UP events keep
        // arriving here.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own content shifts as the
                // margin changes, which would skew view-local X values.
                xDown = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive means the finger moved right of where it went down; the cast drops the
                // fractional part.
                int xMove = (int) (event.getRawX() - xDown);
                //如果手指移动方向不对或者当前header布局已经隐藏的情况下，则不做任何处理
                if (xMove <= 0 && headerLayoutParams.leftMargin <= hideHeaderWidth) {
                    return false;
                }
                //如果手指移动x距离未超过最小滑动值，则不做处理，说明不是横向滑动
                if (xMove < touchSlop) {
                    return false;
                }
                // A drag as wide as the header or wider pins the margin at zero, fully showing
                // the header, and still consumes the event.
                if (xMove >= (-hideHeaderWidth)) {
                    headerLayoutParams.leftMargin = 0;
                    headerView.setLayoutParams(headerLayoutParams);
                    return true;
                }
                // Margin follows the drag: with hideHeaderWidth -120 and xMove 50 the margin
                // becomes -70, so 50 px of the header are visible.
                headerLayoutParams.leftMargin = xMove + hideHeaderWidth;
                headerView.setLayoutParams(headerLayoutParams);
                tmpXMove = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                // Starts on every lift, even when the header is already hidden; in that case the
                // first step clamps right away and the listener is still called.
                new HideHeaderTask().execute();
                break;
            default:
                break;
        }
        // Returning true for DOWN is what makes the later MOVE and UP events of the gesture come
        // to this view.
        return true;
    }


    /**
     * doInBackground computes the positions off the main thread, while onProgressUpdate and
     * onPostExecute apply them to the header on the main thread.
     */
    class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int leftMargin = headerLayoutParams.leftMargin;
            //循环将header布局向左隐藏，每次移动10
            while (true) {
                // From margin 0 with hideHeaderWidth -120, this publishes -10, -20 … -110, then
                // -120 meets the limit and ends the loop, taking about 110 ms.
                leftMargin = leftMargin + SCROLL_SPEED;
                //如果已经完全隐藏，则直接return
                if (leftMargin <= hideHeaderWidth) {
                    leftMargin = hideHeaderWidth;
                    break;
                }
                publishProgress(leftMargin);
                //为了要有滚动效果  频繁调用View刷新UI会导致视图卡顿，
                // 所以线程休眠10毫秒后再进行下次滚动
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Always exactly hideHeaderWidth, so the header ends fully hidden however far it was
            // dragged.
            return leftMargin;
        }

        @Override
        protected void onProgressUpdate(Integer... leftMargin) {
            headerLayoutParams.leftMargin = leftMargin[0];
            headerView.setLayoutParams(headerLayoutParams);
        }

        @Override
        protected void onPostExecute(Integer leftMargin) {
            // Sets the final hidden margin before notifying the listener, so the callback sees the
            // header already tucked away.
            headerLayoutParams.leftMargin = leftMargin;
            headerView.setLayoutParams(headerLayoutParams);
            if(horizontalFreshListener != null) {
                horizontalFreshListener.refreshFinish();
                Log.d(TAG, "refreshFinish……………………");
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setHorizontalFreshListener(HorizontalFreshListener horizontalFreshListener) {
        this.horizontalFreshListener = horizontalFreshListener;
    }

    /**
     * 异步刷新 回调接口
     */
    public interface HorizontalFreshListener{
        //刷新完成
        void refreshFinish();
    }
}
