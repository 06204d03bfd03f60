/*
 * A media-scanner callback whose connect and scan-complete hooks both do nothing, so scans handed
 * this client finish without any follow-up.
 */
package com.calvenex.excelreader.uiexcel.main.adapter

import android.media.MediaScannerConnection
import android.net.Uri

internal class DeleteDocumentScanClient : MediaScannerConnection.MediaScannerConnectionClient {
    override fun onMediaScannerConnected() {

    }

    override fun onScanCompleted(path: String?, uri: Uri?) {


    }

}
