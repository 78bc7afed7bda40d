/*
 * Binds a list of VideoBean items to rows that show an image URL, and turns raw touches on each
 * row into tap, long-press and double-tap events. Each row's touch listener first records the
 * row's layout position in mTouchPos, then feeds the event to one GestureDetector that all rows
 * share. The detector's callbacks read mTouchPos to tell ClickListener which row was acted on, so
 * the recording step must come before the forwarding step.
 */
package com.example.modulevideo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.modulevideo.R;
import com.example.modulevideo.bean.VideoBean;
import com.example.modulevideo.view.MyImageView;

import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.VideoHolder> {
    private LayoutInflater layoutInflater;
    private List<VideoBean> list;
    private Context context;
    private ClickListener mClickListener;
    /**
     * Shared between the touch listener and the gesture callbacks; it always holds the row whose
     * touch event was forwarded most recently.
     */
    private int mTouchPos;

    public MyVideoAdapter(Context context, List<VideoBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        // Field initializers run before the constructor body, so gestureListener is already set
        // when the detector is built.
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_video_recyclerview, viewGroup, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoBean videoBean = list.get(position);
        try {
            // If loading the image throws, the message is shown as a Toast and binding still
            // continues for the row.
            holder.imageView.setImageURL(videoBean.getImageUrl());
        } catch (Exception e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
        // When the touch listener returns false, the clickable view still consumes ACTION_DOWN, so
        // later MOVE and UP events keep reaching this listener and the detector.
        holder.itemView.setClickable(true);
        // A fresh listener replaces the old one each time a recycled view is bound again.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //holder被click
                mTouchPos = holder.getLayoutPosition();
                // The position is read on every event rather than captured at bind time, so it
                // follows the row even after items shift.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(List<VideoBean> videoBeans) {
        // Appends to the same list the adapter reads, so getItemCount grows by videoBeans.size().
        list.addAll(videoBeans);
    }

    /**
     * One detector serves every row; mTouchPos is the only thing telling its callbacks which row
     * was touched.
     */
    GestureDetector gestureDetector;
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mClickListener != null) {
                mClickListener.onClickListener(mTouchPos);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mClickListener != null) {
                mClickListener.onLongClickListener(mTouchPos);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (mClickListener != null) {
                mClickListener.onDoubleClickListener(mTouchPos);
            }
            return super.onDoubleTap(event);
        }
    };

    /**
     * Holds the row's MyImageView, looked up once when the row is created so that binding does not
     * search the view tree again.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private MyImageView imageView;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Each callback receives the layout position recorded when the gesture's touch began.
     */
    public interface ClickListener {
        void onClickListener(int pos);

        void onLongClickListener(int pos);

        void onDoubleClickListener(int pos);
    }
}
