// Stand-in for info.androidhive:barcode-reader (not served here) and the camera behind it. Its
// "camera frame" is the picture file whose path the default preferences hold under FRAME_FILE_KEY;
// when the fragment resumes it decodes a QR code from that picture with zxing and reports it to
// the hosting activity. A frame without a QR code, or no frame, reports nothing.
package info.androidhive.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

public class BarcodeReader extends Fragment {
    public static final String FRAME_FILE_KEY = "barcode_reader_frame_file";

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onCameraPermissionDenied();
    }

    private BarcodeReaderListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BarcodeReaderListener) {
            listener = (BarcodeReaderListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View preview = new View(inflater.getContext());
        preview.setBackgroundColor(0xFF000000);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(this::scanFrame);
    }

    @Override
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void scanFrame() {
        if (listener == null || getContext() == null) {
            return;
        }
        String path = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(FRAME_FILE_KEY, null);
        Barcode barcode = path == null ? null : decode(path);
        if (barcode != null) {
            listener.onScanned(barcode);
        }
    }

    @Nullable
    static Barcode decode(String path) {
        Bitmap frame = BitmapFactory.decodeFile(path);
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        frame.recycle();
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return new Barcode(Barcode.QR_CODE, result.getText());
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            return null;
        }
    }

    /** The reader's beep on a hit; the stand-in has no speaker. */
    public void playBeep() {
    }
}
