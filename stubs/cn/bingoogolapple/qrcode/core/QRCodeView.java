// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple:bga-qrcode-zxing, not served): shows the back
// camera's preview with a scan box and hands preview frames, one at a time, to the decoder of its subclass.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

@SuppressWarnings("deprecation")
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final int DARK_LUMINANCE = 60;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SurfaceView preview;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private Camera camera;
    private boolean surfaceReady;
    private boolean previewing;
    private boolean spotting;
    private boolean showRect;
    private boolean decoding;
    private Boolean dark;

    /**
     * The AttributeSet only reaches FrameLayout here. BGAQRCode's QRCodeView styles its scan box
     * from the qrcv_ attributes in that set, so in this stub those attributes have no effect.
     */
    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** Decodes one preview frame (its first width * height bytes are the luminance); null if none found. */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) throw new RuntimeException("no back camera");
        } catch (RuntimeException e) {
            camera = null;
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        camera.setDisplayOrientation(displayOrientation());
        startPreview();
    }

    public void startSpotAndShowRect() {
        spotting = true;
        showRect = true;
        invalidate();
        requestFrame();
    }

    public void stopCamera() {
        spotting = false;
        showRect = false;
        invalidate();
        if (camera == null) return;
        camera.setPreviewCallback(null);
        if (previewing) camera.stopPreview();
        previewing = false;
        camera.release();
        camera = null;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) camera.stopPreview();
        previewing = false;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) return;
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
        }
    }

    private void requestFrame() {
        if (camera != null && spotting && !decoding) camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (camera == null || data == null || !spotting) return;
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        reportBrightness(data, width * height);
        decoding = true;
        new Thread(() -> {
            String result = processData(data, width, height);
            main.post(() -> {
                decoding = false;
                if (result != null && spotting) {
                    spotting = false;
                    if (delegate != null) delegate.onScanQRCodeSuccess(result);
                } else {
                    requestFrame();
                }
            });
        }, "qrcode-decode").start();
    }

    private void reportBrightness(byte[] data, int pixels) {
        long sum = 0;
        int count = 0;
        for (int i = 0; i < pixels && i < data.length; i += 16, count++) sum += data[i] & 0xff;
        boolean isDark = count > 0 && sum / count < DARK_LUMINANCE;
        if (dark == null || dark != isDark) {
            dark = isDark;
            if (delegate != null) delegate.onCameraAmbientBrightnessChanged(isDark);
        }
    }

    private int displayOrientation() {
        int sensor = 90; // how a phone's back camera is usually mounted
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            sensor = info.orientation;
        } catch (RuntimeException ignored) {
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (sensor - degrees + 360) % 360;
    }

    /**
     * The box here is a fixed plain green square, 60% of the shorter side. BGAQRCode's ScanBoxView
     * draws the box with corners and a moving scan line.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showRect) return;
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, rectPaint);
    }
}
