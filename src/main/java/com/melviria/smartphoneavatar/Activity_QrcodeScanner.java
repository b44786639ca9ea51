/*
 * Hosts a barcode reader fragment and turns its callbacks into an activity result. The raw value
 * of the first non-null barcode is returned in the SCAN_RESULT extra with RESULT_OK. A missing
 * barcode, denied camera permission or up navigation returns RESULT_CANCELED. Every path finishes
 * the activity, so one scan ends the screen.
 */
package com.melviria.smartphoneavatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;


public class Activity_QrcodeScanner extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    public BarcodeReader barcodeReader;

    @Override
    public void onScannedMultiple(@Nullable List<Barcode> list) {
        // The beep plays even when the list turns out to hold no usable barcode.
        barcodeReader.playBeep();

        Barcode result = null;

        if (null != list) {
            // Null entries are skipped; for a list of [null, A, B], A is returned and B is
            // ignored.
            for (Barcode barcode : list) {
                if (barcode == null) {
                    continue;
                }

                result = barcode;
                break;
            }
        }

        if (result != null) {
            returnScanResult(result);
        } else {
            returnCancelled();
        }
    }

    @Override
    public void onScanned(@Nullable Barcode barcode) {
        barcodeReader.playBeep();

        if (barcode != null) {
            returnScanResult(barcode);
        } else {
            returnCancelled();
        }
    }

    @Override
    public void onCameraPermissionDenied() {
        returnCancelled();
    }

    public final void returnCancelled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public final void returnScanResult(@NonNull final Barcode barcode) {
        Intent returnIntent = new Intent();
        // Key matches what Activity_Main reads for request code 63097.
        returnIntent.putExtra("SCAN_RESULT", barcode.rawValue);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner);


        Fragment currentFragment =
                getSupportFragmentManager().findFragmentById(R.id.barcode_fragment);
        // The reader comes from the layout; without it, later callbacks would hit a null
        // barcodeReader, so the activity fails at once here.
        BarcodeReader barcodeReader = currentFragment instanceof BarcodeReader ? (BarcodeReader) currentFragment : null;
        if (barcodeReader == null) {
            throw new RuntimeException("Barcode Reader Fragment not found!");
        }
        this.barcodeReader = barcodeReader;

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        returnCancelled();
        return true;
    }
}
