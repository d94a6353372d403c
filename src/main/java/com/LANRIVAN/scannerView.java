/*
 * Camera screen that decodes QR codes from preview frames with ZXing, writes the text into
 * ScanQr.txtscan, and closes. The camera opens from onResume when permission is already held, or
 * from the permission result once it is granted. onPause releases it. Preview starts only when
 * both a camera and a valid surface exist, whichever arrives last. Every frame is tried until one
 * decodes.
 */
package com.LANRIVAN;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class scannerView extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    SurfaceView preview;
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_view);

        preview = (SurfaceView) findViewById(R.id.preview);
        preview.getHolder().addCallback(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult never checks request code 1; any first result of granted
            // opens the camera.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    void openCamera() {
        if (camera != null) return;
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // This calls the surface callback directly because the surface may already exist. If the
        // surface is not valid yet, the call returns early, and the system calls surfaceCreated
        // again once the surface is ready.
        surfaceCreated(preview.getHolder());
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (camera == null || holder.getSurface() == null || !holder.getSurface().isValid()) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // no preview on this surface; the camera waits for the next one
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The source reads only the Y plane, which is the first width*height bytes of the NV21
        // frame, and uses the whole frame with no crop. At 640x480 that is the first 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The text goes straight into ScanQr's static field, so txtscan has to be set before
            // this screen runs or this line fails.
            ScanQr.txtscan.setText(code);
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame: wait for the next one
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
