package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for CameraView 1.x (com.otaliastudios:cameraview 1.x; only 2.x, with another API, is
 * served, and a camera is a device). It keeps the members the app calls, under the letters it calls
 * them: r = addCameraListener, s = capturePicture, K = startCapturingVideo(File, long),
 * L = stopCapturingVideo, M = toggleFacing.
 * It draws its own frame (a plain scene, blue for the back camera, orange for the front one),
 * opens on start() and reports a few picture sizes (smallest first) and ratios, delivers a picture as real JPEG
 * bytes of that frame (Bitmap.compress) at the size the picture selector picks, writes the video
 * file it is given when recording stops (a small MP4 box holding one JPEG frame), and turns a
 * two-finger pinch into zoom when PINCH is mapped to ZOOM. Callbacks arrive on the main thread.
 */
public class CameraView extends FrameLayout {
    private static final List<Size> SIZES = Arrays.asList(new Size(320, 240), new Size(640, 360), new Size(640, 480));
    private static final List<AspectRatio> RATIOS = Arrays.asList(AspectRatio.of(4, 3), AspectRatio.of(16, 9));

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Map<Gesture, GestureAction> gestures = new EnumMap<>(Gesture.class);
    private CameraOptions options;
    private boolean started;
    private boolean front;
    private Flash flash = Flash.OFF;
    private SessionType sessionType = SessionType.PICTURE;
    private VideoQuality videoQuality = VideoQuality.MAX_480P;
    private SizeSelector pictureSizeSelector;
    private boolean playSounds = true;
    private File videoFile;
    private float zoom;
    private float lastSpan;
    private final Runnable stopAtCap = this::L;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void r(CameraListener listener) {
        listeners.add(listener);
    }

    /** Opens the camera; the options are reported to the listeners once it is open. */
    public void start() {
        if (started) return;
        started = true;
        handler.post(() -> {
            if (!started) return;
            options = new CameraOptions(new LinkedHashSet<>(SIZES), new LinkedHashSet<>(RATIOS));
            for (CameraListener l : listeners) l.onCameraOpened(options);
        });
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        stop();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** Null until the camera has opened once. */
    public CameraOptions getCameraOptions() {
        return options;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void mapGesture(Gesture gesture, GestureAction action) {
        gestures.put(gesture, action);
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setPictureSize(SizeSelector selector) {
        this.pictureSizeSelector = selector;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    /** Takes a picture of the current frame when the camera is open. */
    public void s() {
        if (!started || options == null) return;
        Size size = SIZES.get(0);
        if (pictureSizeSelector != null) {
            List<Size> picked = pictureSizeSelector.select(new ArrayList<>(SIZES));
            if (!picked.isEmpty()) size = picked.get(0);
        }
        final byte[] jpeg = frameJpeg(size.d(), size.c());
        handler.post(() -> {
            for (CameraListener l : listeners) l.onPictureTaken(jpeg);
        });
    }

    /** Starts recording into the file; recording stops by itself after durationMillis. */
    public void K(File file, long durationMillis) {
        if (!started || sessionType != SessionType.VIDEO || file == null) return;
        videoFile = file;
        if (durationMillis > 0) handler.postDelayed(stopAtCap, durationMillis);
    }

    /** Stops recording and writes the file it was given. */
    public void L() {
        final File file = videoFile;
        if (file == null) return;
        videoFile = null;
        handler.removeCallbacks(stopAtCap);
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] frame = frameJpeg(320, 240);
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
            int box = frame.length + 8;
            out.write(new byte[]{(byte) (box >>> 24), (byte) (box >>> 16), (byte) (box >>> 8), (byte) box, 'm', 'd', 'a', 't'});
            out.write(frame);
        } catch (IOException e) {
            return;
        }
        handler.post(() -> {
            for (CameraListener l : listeners) l.onVideoTaken(file);
        });
    }

    public void M() {
        front = !front;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() >= 2 && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && gestures.get(Gesture.PINCH) == GestureAction.ZOOM) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (lastSpan > 0) {
                zoom = Math.max(0f, Math.min(1f, zoom + (span - lastSpan) / 500f));
                PointF[] fingers = {new PointF(event.getX(0), event.getY(0)), new PointF(event.getX(1), event.getY(1))};
                for (CameraListener l : listeners) l.onZoomChanged(zoom, new float[]{0f, 1f}, fingers);
            }
            lastSpan = span;
        } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            lastSpan = 0;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas, getWidth(), getHeight());
    }

    private void drawFrame(Canvas canvas, int width, int height) {
        canvas.drawColor(front ? Color.rgb(224, 122, 31) : Color.rgb(58, 110, 165));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(90, 140, 60));
        canvas.drawRect(0, height * 2 / 3f, width, height, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(width / 2f, height / 3f, Math.min(width, height) / 10f, paint);
    }

    private byte[] frameJpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(bitmap), width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
