/*
 * Hosts a BarcodeReader fragment and returns one scanned value to the caller. onCreate finds the
 * fragment in the layout and fails hard if it is missing, so the listener callbacks can use
 * barcodeReader without a null check. Every outcome ends the activity. A barcode yields RESULT_OK
 * with its raw value under "SCAN_RESULT". A null scan, an empty list, denied camera permission or
 * the Up button all yield RESULT_CANCELED with no data.
 */
package com.melviria.smartphoneavatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.IdRes;
import unnamed.ResourceIds;

public final class QrcodeScannerActivity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {
    public BarcodeReader barcodeReader;

    @Override
    public void onScanned(final Barcode barcode) {
        // The beep plays before the null check, so it sounds even when the scan ends in a cancel.
        barcodeReader.playBeep();
        if (barcode == null) {
            finishWithCancel();
        } else {
            finishWithResult(barcode);
        }
    }

    @Override
    public void onScannedMultiple(final List<Barcode> barcodes) {
        barcodeReader.playBeep();
        // Only the first barcode is returned and the rest of the list is dropped; a null or empty
        // list becomes a cancel.
        final Barcode barcode = barcodes != null ? CollectionsKt.firstOrNull(barcodes) : null;
        if (barcode == null) {
            finishWithCancel();
        } else {
            finishWithResult(barcode);
        }
    }

    public final void finishWithResult(final Barcode barcode) {
        final Intent result = new Intent();
        result.putExtra("SCAN_RESULT", barcode.rawValue);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    public final void finishWithCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCameraPermissionDenied() {
        finishWithCancel();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.qrcodeLayout);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        final Fragment fragment = getSupportFragmentManager().findFragmentById(IdRes.barcode_fragment);
        // A fragment of another type is treated the same as no fragment, and both lead to the
        // exception below.
        barcodeReader = fragment instanceof BarcodeReader ? (BarcodeReader) fragment : null;
        if (barcodeReader == null) {
            throw new RuntimeException("Barcode Reader Fragment not found!");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finishWithCancel();
        return true;
    }
}
