/*
 * Shows a vertically paging video feed inside a rectangle of the current window, driven by calls
 * from the hosting web page's scripts. openScrollVideo parses the rectangle and a JSON array of
 * items, inflates a RecyclerView into the window, and lets DouYinLayoutManager report which page
 * was released and which was selected. Each selected page's player starts and becomes videoView,
 * which pause, play, hide and cleanup then act on; each released page shows its cover again and
 * frees its player. Tap, page-selected and error events reach script only through the context
 * stored by addEventListener. The scale type for each page comes from setScaleType or, failing
 * that, from the video's own size read on a worker thread.
 */
package com.example.modulevideo;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import xyz.doikki.videoplayer.player.VideoView;
import com.example.modulevideo.adapter.DouYinLayoutManager;
import com.example.modulevideo.adapter.MyVideoAdapter;
import com.example.modulevideo.bean.RectBean;
import com.example.modulevideo.bean.VideoBean;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 滚动播放视频模块
 */
public class APICloudVideo extends UZModule {

    private Context context;
    private static final String TAG = "APICloudAliBc";
    /**
     * Root of the inflated feed; replaced on each open and removed from the window by hide.
     */
    private View scrollVideoView;
    /**
     * Items the adapter was built with; playVideo looks items up here by adapter position.
     */
    private List<VideoBean> videoBeanList;
    private MyVideoAdapter adapter;
    /**
     * Player of the page most recently selected; null until the first selection.
     */
    private VideoView videoView;
    /**
     * Callback context stored by addEventListener; set back to null by hide and onClean, so later
     * events are dropped.
     */
    private UZModuleContext moduleContextListener;
    /**
     * Read by the metadata worker each time a page is selected, so a change only affects pages
     * selected afterwards.
     */
    private int screenScaleType;

    public APICloudVideo(UZWebView webView) {
        super(webView);
        this.context = webView.getContext();
    }

    /**
     * 设置播放显示类型
     */
    public void jsmethod_setScaleType(UZModuleContext moduleContext) {
        // Stored as given, with no range check; the expected values are VideoView's SCREEN_SCALE
        // constants.
        screenScaleType = moduleContext.optInt("scaleType");
    }

    /**
     *
     * 打开滚动视频页面
     *
     */
    public void jsmethod_openScrollVideo(UZModuleContext moduleContext) {
        JSONObject ret = new JSONObject();
        try {

            // Removes an earlier feed first, so repeated opens leave only one in the window.
            if (scrollVideoView != null){
                removeViewFromCurWindow(scrollVideoView);
            }

            String rectStr = moduleContext.optString("rect");
            // getInt throws on a missing or non-numeric key, which jumps to the outer catch and
            // reports status false. For example {"x":0,"y":100,"w":1080,"h":1920} gives a 1080 by
            // 1920 pixel box 100 pixels from the top.
            JSONObject jrect = new JSONObject(rectStr);
            RectBean rect = new RectBean();
            rect.setX(jrect.getInt("x"));
            rect.setY(jrect.getInt("y"));
            rect.setW(jrect.getInt("w"));
            rect.setH(jrect.getInt("h"));
            Log.d(TAG, "jsmethod_openScrollVideo: " + rect.toString());

            String userData = moduleContext.optString("userData");
            // A string that is not a JSON array, or a bad entry, yields only the items parsed
            // before the failure.
            videoBeanList = getVideoBeans(userData);

            scrollVideoView = LayoutInflater.from(context).inflate(R.layout.layout_scroll_video,null,false);
            RecyclerView recyclerView = scrollVideoView.findViewById(R.id.recyclerView);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect.getW(),rect.getH());
            // The margins place the box inside the window's RelativeLayout.
            layoutParams.leftMargin = rect.getX();
            layoutParams.topMargin = rect.getY();
            insertViewToCurWindow(scrollVideoView,layoutParams);

            DouYinLayoutManager layoutManager = new DouYinLayoutManager(context, OrientationHelper.VERTICAL, false);
            // The leaving page is released and the arriving page is played, so only one page's
            // player runs at a time.
            layoutManager.setOnViewPagerListener(new DouYinLayoutManager.OnViewPagerListener() {
                @Override
                public void onPageRelease(boolean isNext, View view) {
                    releaseVideo(view);
                }

                @Override
                public void onPageSelected(boolean isNext, View view,int adapterPosition) {
                    playVideo(view, adapterPosition);
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MyVideoAdapter(context, videoBeanList);

            // Only single taps are forwarded to script; double and long taps are ignored. The
            // event key is spelled "evenType" and script must match it.
            adapter.setClickListener(new MyVideoAdapter.ClickListener() {
                @Override
                public void onClickListener(int xh) {
                    try {
                        JSONObject ret = new JSONObject();
                        ret.put("status", true);
                        ret.put("evenType", "onSingleTapUp");
                        ret.put("xh", xh);
                        moduleContextListener.success(ret, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDoubleClickListener(int xh) {

                }

                @Override
                public void onLongClickListener(int xh) {

                }
            });

            recyclerView.setAdapter(adapter);

            // Reports status true once the view, layout manager and adapter are all in place.
            if (moduleContext != null) {
                try {
                    ret.put("status", true);
                    moduleContext.success(ret, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (moduleContext != null) {
                try {
                    ret.put("status", false);
                    moduleContext.success(ret, true);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Each element must have uid, imageUrl, videoUrl and isLocalCache; getString and getBoolean
     * throw when a key is missing. With three entries where the second lacks uid, the toast shows
     * the parser message and the list holds one item.
     */
    public List<VideoBean> getVideoBeans(String data) {
        List<VideoBean> videoBeans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                VideoBean videoBean = new VideoBean();
                videoBean.setUid(object.getString("uid"));
                videoBean.setImageUrl(object.getString("imageUrl"));
                videoBean.setVideoUrl(object.getString("videoUrl"));
                videoBean.setLocalCache(object.getBoolean("isLocalCache"));
                videoBeans.add(videoBean);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
        return videoBeans;
    }

    /**
     *
     * 隐藏滚动视频页面
     */
    public void jsmethod_hideScrollVideo(UZModuleContext moduleContext) {
        // Clears the listener first so the release below sends no further events to script.
        moduleContextListener = null;
        removeViewFromCurWindow(scrollVideoView);
        if (videoView != null){
            videoView.release();
        }
    }


    /**
     * 暂停
     */
    public void jsmethod_pause(UZModuleContext moduleContext) {
        // Does nothing until a page has been selected.
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void jsmethod_play(UZModuleContext moduleContext) {
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * 添加视频数据
     */
    public void jsmethod_addVideoData(UZModuleContext moduleContext) {
        // Items are parsed with the same rules as on open. Without an open feed the parsed items
        // are dropped.
        String newVideoData = moduleContext.optString("userData");
        List<VideoBean> videoBeans = getVideoBeans(newVideoData);
        if (adapter !=null) {
            // The insert starts at the old count: with 5 items and 3 new, positions 5 to 7 are
            // reported as inserted.
            int start = adapter.getItemCount();
            adapter.addData(videoBeans);
            adapter.notifyItemRangeInserted(start, videoBeans.size());
        }
    }

    /**
     *
     * 添加事件监听
     */
    public void jsmethod_addEventListener(UZModuleContext moduleContext) {
        // Replaces any earlier context, so only the most recent caller receives events.
        this.moduleContextListener = moduleContext;
    }

    @Override
    protected void onClean() {
        super.onClean();
        if (videoView != null){
            videoView.release();
        }
        this.moduleContextListener = null;
    }




    /**
     * Shows the cover again before freeing the player, so the page shows the still image rather
     * than an empty player.
     */
    private void releaseVideo(View itemView) {
        Log.d(TAG, "releaseVideo: demo-");
        ImageView imageView = itemView.findViewById(R.id.iv_image);
        imageView.setVisibility(View.VISIBLE);
        VideoView player = itemView.findViewById(R.id.player);
        player.release();
    }

    private void playVideo(View itemView,int position) {
        ImageView imageView = itemView.findViewById(R.id.iv_image);
        // Assigned before the metadata read, because that read captures videoView as the player to
        // resize.
        videoView = itemView.findViewById(R.id.player);
        try {
            // This is called before setUrl so the scale type can be chosen from the video's own
            // size. The data source is set and read on a worker thread.
            getVideoWidthAndHeightAndVideoTimes(videoBeanList.get(position).getVideoUrl());
            videoView.setUrl(videoBeanList.get(position).getVideoUrl());
            // Looping makes the clip replay instead of stopping at its end.
            videoView.setLooping(true);

            videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    Log.d("test", "onPlayerStateChanged: " + playerState);
                    Log.d("test", "playVideo: " + videoView.getWidth() + " " + videoView.getHeight());
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    Log.d("test", "onPlayStateChanged: " + playState);
                    switch (playState){
                        // The 500 ms wait runs on its own thread so the UI thread is not blocked;
                        // the visibility change is posted back to the UI thread.
                        case VideoView.STATE_PLAYING:
                            // hide the cover image shortly after playback starts
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(500);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageView.setVisibility(View.GONE);
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            break;
                        // The page-selected event is sent when this page's player starts
                        // preparing, carrying the position and the item's string form.
                        case VideoView.STATE_PREPARING:
                            if (moduleContextListener != null) {
                                try {
                                    JSONObject ret = new JSONObject();
                                    ret.put("status", true);
                                    ret.put("evenType", "onPageSelected");
                                    ret.put("xh", position);
                                    ret.put("itemData",videoBeanList.get(position).toString());
                                    moduleContextListener.success(ret, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Playback errors are reported with status true; the error is named only
                        // by the event type.
                        case VideoView.STATE_ERROR:
                            if (moduleContextListener != null) {
                                try {
                                    JSONObject ret = new JSONObject();
                                    ret.put("status", true);
                                    ret.put("evenType", "onErrorVideo");
                                    ret.put("xh", position);
                                    moduleContextListener.success(ret, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                }
            });

            // Starts only after the URL, looping and listener are set, so the first state changes
            // are already observed.
            videoView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new retriever is created per call and released in finally, so concurrent reads for fast
     * page changes do not share one.
     */
    private void getVideoWidthAndHeightAndVideoTimes(String url) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Captured now because videoView moves to another page's player if the user scrolls before
        // this thread finishes.
        final VideoView player = videoView;
        new Thread(){
            @Override
            public void run() {
                super.run();
                float videoTimes = 0;
                float video_width = 0;
                float video_height = 0;
                try {
                    // The headers overload is used for network URLs; the empty map adds no request
                    // headers.
                    mediaMetadataRetriever.setDataSource(url, new HashMap<String, String>());
                    // The duration is in milliseconds and is only logged.
                    videoTimes = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//视频的长度
                    video_width = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视频的宽
                    video_height = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视频的高
                } catch (Exception e1) {
                    // If the source cannot be opened, or any field is missing or unparsable, all
                    // three values fall back to zero.
                    videoTimes = 0;
                    video_width = 0;
                    video_height = 0;
                } finally {
                    Log.i("qxv", "视频的宽：  " + video_width);
                    Log.i("qxv", "视频的高：  " + video_height);
                    Log.i("qxv", "视频的长度：  " + videoTimes);
                    try {
                        // Runs whether or not the read worked, so native resources are freed on
                        // every path.
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A type set by setScaleType (not the default) is used as it is. While none is
                    // set, landscape uses 16:9, and anything else, including square or failed
                    // reads, uses center crop: 1920x1080 gives 16:9, 720x1280 and 0x0 center crop.
                    // It is applied on the UI thread, to the player of the page this read was for.
                    final int scaleType;
                    if (screenScaleType != VideoView.SCREEN_SCALE_DEFAULT) {
                        scaleType = screenScaleType;
                    } else if (video_width > video_height){
                        scaleType = VideoView.SCREEN_SCALE_16_9;
                    }else {
                        scaleType = VideoView.SCREEN_SCALE_CENTER_CROP;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            player.setScreenScaleType(scaleType);
                        }
                    });

                }
            }
        }.start();
    }
  
    /**
     * Logs the message and then shows it briefly; Toast needs a thread with a Looper, such as the
     * UI thread.
     */
    private void toast(String msg) {
        Log.d(TAG, "toast: " + msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
