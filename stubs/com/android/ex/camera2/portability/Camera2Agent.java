// Stand-in for the AOSP camera portability library's camera2 agent (AndroidCamera2AgentImpl): opens a
// camera through android.hardware.camera2 and gives a proxy that previews into a SurfaceTexture,
// hands preview frames out as NV21, focuses and takes JPEG pictures. Callbacks run on the handler
// the app gives, else on the agent's camera thread.
package com.android.ex.camera2.portability;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class Camera2Agent extends h_2 {
    private static final String TAG = "Camera2Agent";

    private final CameraManager manager;
    private final Handler cameraHandler;
    private k_2 exceptionCallback;
    private Camera2Proxy openProxy;

    Camera2Agent(Context context) {
        manager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        HandlerThread thread = new HandlerThread("Camera2Agent");
        thread.start();
        cameraHandler = new Handler(thread.getLooper());
    }

    @Override
    public void openCamera(final Handler handler, final int cameraId, final CameraOpenCallback callback) {
        final CameraDeviceInfo info = c();
        final CameraDeviceInfo.Characteristics characteristics = info.getCharacteristics(cameraId);
        if (characteristics == null) {
            post(handler, new Runnable() {
                @Override
                public void run() {
                    callback.a(cameraId, "no camera " + cameraId);
                }
            });
            return;
        }
        if (openProxy != null && openProxy.q() == cameraId) {
            post(handler, new Runnable() {
                @Override
                public void run() {
                    callback.c(cameraId, "camera " + cameraId + " already open");
                }
            });
            return;
        }
        try {
            manager.openCamera(characteristics.id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    final Camera2Proxy proxy = new Camera2Proxy(cameraId, device, characteristics.characteristics);
                    openProxy = proxy;
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onCameraOpened(proxy);
                        }
                    });
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    device.close();
                }

                @Override
                public void onError(CameraDevice device, final int error) {
                    device.close();
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.a(cameraId, "camera error " + error);
                        }
                    });
                    if (exceptionCallback != null) {
                        exceptionCallback.onCameraError(error);
                    }
                }
            }, cameraHandler);
        } catch (final CameraAccessException | SecurityException | IllegalArgumentException e) {
            post(handler, new Runnable() {
                @Override
                public void run() {
                    if (e instanceof SecurityException) {
                        callback.onCameraDisabled(cameraId);
                    } else {
                        callback.a(cameraId, String.valueOf(e.getMessage()));
                    }
                }
            });
        }
    }

    @Override
    public void b() {
        if (openProxy != null) {
            openProxy.D();
            openProxy = null;
        }
    }

    @Override
    public CameraDeviceInfo c() {
        return new CameraDeviceInfo(manager);
    }

    @Override
    public void j(k_2 callback) {
        this.exceptionCallback = callback;
    }

    private void post(Handler handler, Runnable runnable) {
        (handler != null ? handler : cameraHandler).post(runnable);
    }

    private class Camera2Proxy extends h_2.n {
        private final int cameraId;
        private final CameraDevice device;
        private final CameraCharacteristics characteristics;
        private final CameraCapabilities capabilities;
        private com.android.ex.camera2.portability.l_2 settings = new com.android.ex.camera2.portability.l_2();
        private int jpegOrientation;
        private SurfaceTexture previewTexture;
        private Surface previewSurface;
        private ImageReader jpegReader;
        private ImageReader frameReader;
        private Handler frameHandler;
        private h_2.m frameCallback;
        private final List<byte[]> callbackBuffers = new ArrayList<>();
        private CameraCaptureSession session;
        private CaptureRequest.Builder previewBuilder;
        private boolean released;

        Camera2Proxy(int cameraId, CameraDevice device, CameraCharacteristics characteristics) {
            this.cameraId = cameraId;
            this.device = device;
            this.characteristics = characteristics;
            this.capabilities = new CameraCapabilities(characteristics);
        }

        @Override
        public int q() {
            return cameraId;
        }

        @Override
        public void D() {
            if (released) {
                return;
            }
            released = true;
            u0();
            device.close();
        }

        @Override
        public com.android.ex.camera2.portability.l_2 y() {
            return new com.android.ex.camera2.portability.l_2(settings);
        }

        @Override
        public boolean b(com.android.ex.camera2.portability.l_2 newSettings) {
            if (newSettings == null) {
                return false;
            }
            settings = new com.android.ex.camera2.portability.l_2(newSettings);
            if (session != null && previewBuilder != null) {
                applyTo(previewBuilder);
                repeat();
            }
            return true;
        }

        @Override
        public CameraCapabilities u() {
            return capabilities;
        }

        @Override
        public void d(final Handler handler, final h_2.c_2 callback) {
            if (session == null || previewBuilder == null) {
                return;
            }
            try {
                previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                session.capture(previewBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                    private boolean reported;

                    @Override
                    public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
                        Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
                        if (reported || state == null) {
                            return;
                        }
                        if (state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                                || state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                            reported = true;
                            final boolean focused = state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED;
                            post(handler, new Runnable() {
                                @Override
                                public void run() {
                                    callback.a(focused, Camera2Proxy.this);
                                }
                            });
                        }
                    }
                }, cameraHandler);
                previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            } catch (CameraAccessException | IllegalStateException e) {
                Log.w(TAG, "autoFocus failed", e);
            }
        }

        @Override
        public void e() {
            if (session == null || previewBuilder == null) {
                return;
            }
            try {
                previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                session.capture(previewBuilder.build(), null, cameraHandler);
                previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            } catch (CameraAccessException | IllegalStateException e) {
                Log.w(TAG, "cancelAutoFocus failed", e);
            }
        }

        @Override
        public void L(int degrees) {
            // camera2 draws the preview unrotated into the texture; the app transforms it.
        }

        @Override
        public void O(int degrees) {
            jpegOrientation = degrees;
        }

        @Override
        public void m(boolean enabled) {
            settings.recordingHint = enabled;
        }

        @Override
        public void k(boolean enabled) {
        }

        @Override
        public void h0(SurfaceTexture surfaceTexture) {
            previewTexture = surfaceTexture;
        }

        @Override
        public void b0(Handler handler, h_2.m callback) {
            frameHandler = handler;
            frameCallback = callback;
        }

        @Override
        public void r0() {
            if (previewTexture == null || released) {
                return;
            }
            u0();
            q previewSize = settings.previewSize != null ? settings.previewSize : first(capabilities.I());
            q photoSize = settings.photoSize != null ? settings.photoSize : first(capabilities.D());
            if (previewSize == null || photoSize == null) {
                return;
            }
            previewTexture.setDefaultBufferSize(previewSize.g(), previewSize.d());
            previewSurface = new Surface(previewTexture);
            jpegReader = ImageReader.newInstance(photoSize.g(), photoSize.d(), ImageFormat.JPEG, 2);
            frameReader = ImageReader.newInstance(previewSize.g(), previewSize.d(), ImageFormat.YUV_420_888, 2);
            frameReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    final h_2.m callback = frameCallback;
                    if (callback != null) {
                        final byte[] data = toNv21(image);
                        post(frameHandler, new Runnable() {
                            @Override
                            public void run() {
                                callback.a(data, Camera2Proxy.this);
                            }
                        });
                    }
                    image.close();
                }
            }, cameraHandler);
            List<Surface> outputs = new ArrayList<>();
            outputs.add(previewSurface);
            outputs.add(jpegReader.getSurface());
            outputs.add(frameReader.getSurface());
            try {
                previewBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                previewBuilder.addTarget(previewSurface);
                previewBuilder.addTarget(frameReader.getSurface());
                applyTo(previewBuilder);
                device.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession s) {
                        session = s;
                        repeat();
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession s) {
                        Log.w(TAG, "preview session could not be configured");
                        if (exceptionCallback != null) {
                            exceptionCallback.onCameraError(CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
                        }
                    }
                }, cameraHandler);
            } catch (CameraAccessException | IllegalStateException e) {
                Log.w(TAG, "startPreview failed", e);
            }
        }

        @Override
        public void m0() {
        }

        @Override
        public void u0() {
            if (session != null) {
                session.close();
                session = null;
            }
            previewBuilder = null;
            if (jpegReader != null) {
                jpegReader.close();
                jpegReader = null;
            }
            if (frameReader != null) {
                frameReader.close();
                frameReader = null;
            }
            if (previewSurface != null) {
                previewSurface.release();
                previewSurface = null;
            }
        }

        @Override
        public void a(byte[] buffer) {
            synchronized (callbackBuffers) {
                callbackBuffers.add(buffer);
            }
        }

        @Override
        public void D0(final Handler handler, final h_2.o shutter, h_2.l_2 raw, h_2.l_2 postview, final h_2.l_2 jpeg) {
            if (session == null || jpegReader == null) {
                return;
            }
            final TotalCaptureResult[] latest = new TotalCaptureResult[1];
            jpegReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireNextImage();
                    if (image == null) {
                        return;
                    }
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    final byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    image.close();
                    if (jpeg != null) {
                        post(handler, new Runnable() {
                            @Override
                            public void run() {
                                jpeg.a(data, null, Camera2Proxy.this, latest[0]);
                            }
                        });
                    }
                }
            }, cameraHandler);
            try {
                CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                builder.addTarget(jpegReader.getSurface());
                applyTo(builder);
                builder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
                builder.set(CaptureRequest.JPEG_QUALITY, (byte) settings.jpegQuality);
                session.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureStarted(CameraCaptureSession s, CaptureRequest request, long timestamp, long frameNumber) {
                        if (shutter != null) {
                            post(handler, new Runnable() {
                                @Override
                                public void run() {
                                    shutter.a(Camera2Proxy.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
                        latest[0] = result;
                    }
                }, cameraHandler);
            } catch (CameraAccessException | IllegalStateException e) {
                Log.w(TAG, "takePicture failed", e);
            }
        }

        private void repeat() {
            if (session == null || previewBuilder == null) {
                return;
            }
            try {
                session.setRepeatingRequest(previewBuilder.build(), null, cameraHandler);
            } catch (CameraAccessException | IllegalStateException e) {
                Log.w(TAG, "preview request failed", e);
            }
        }

        private void applyTo(CaptureRequest.Builder builder) {
            builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            builder.set(CaptureRequest.CONTROL_AF_MODE, afMode(settings.focusMode));
            MeteringRectangle[] regions = meteringRegions(settings.focusAreas);
            if (regions != null) {
                builder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
            }
        }

        private int afMode(CameraCapabilities.FocusMode mode) {
            if (mode == null) {
                return CameraMetadata.CONTROL_AF_MODE_AUTO;
            }
            switch (mode) {
                case CONTINUOUS_PICTURE:
                    return CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                case CONTINUOUS_VIDEO:
                    return CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                case EXTENDED_DOF:
                    return CameraMetadata.CONTROL_AF_MODE_EDOF;
                case MACRO:
                    return CameraMetadata.CONTROL_AF_MODE_MACRO;
                case FIXED:
                case INFINITY:
                    return CameraMetadata.CONTROL_AF_MODE_OFF;
                default:
                    return CameraMetadata.CONTROL_AF_MODE_AUTO;
            }
        }

        /** Areas in the old API's -1000..1000 space onto the sensor's active array. */
        private MeteringRectangle[] meteringRegions(List<Camera.Area> areas) {
            Rect active = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (areas == null || areas.isEmpty() || active == null) {
                return null;
            }
            MeteringRectangle[] regions = new MeteringRectangle[areas.size()];
            for (int i = 0; i < areas.size(); i++) {
                Rect r = areas.get(i).rect;
                int left = active.left + (r.left + 1000) * active.width() / 2000;
                int top = active.top + (r.top + 1000) * active.height() / 2000;
                int right = active.left + (r.right + 1000) * active.width() / 2000;
                int bottom = active.top + (r.bottom + 1000) * active.height() / 2000;
                regions[i] = new MeteringRectangle(new Rect(left, top, right, bottom),
                        Math.max(MeteringRectangle.METERING_WEIGHT_MIN, Math.min(areas.get(i).weight, MeteringRectangle.METERING_WEIGHT_MAX)));
            }
            return regions;
        }

        /** A YUV_420_888 frame as NV21 (Y plane, then interleaved V and U), in a given buffer when one fits. */
        private byte[] toNv21(Image image) {
            int width = image.getWidth();
            int height = image.getHeight();
            int size = width * height * 3 / 2;
            byte[] out = null;
            synchronized (callbackBuffers) {
                if (!callbackBuffers.isEmpty() && callbackBuffers.get(0).length >= size) {
                    out = callbackBuffers.remove(0);
                }
            }
            if (out == null) {
                out = new byte[size];
            }
            Image.Plane[] planes = image.getPlanes();
            copyPlane(planes[0], width, height, out, 0, 1);
            copyPlane(planes[2], width / 2, height / 2, out, width * height, 2);
            copyPlane(planes[1], width / 2, height / 2, out, width * height + 1, 2);
            return out;
        }

        private void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            int pos = offset;
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int index = row * rowStride + col * pixelStride;
                    if (index < buffer.limit() && pos < out.length) {
                        out[pos] = buffer.get(index);
                    }
                    pos += step;
                }
            }
        }

        private q first(List<q> sizes) {
            return sizes.isEmpty() ? null : sizes.get(0);
        }
    }
}
