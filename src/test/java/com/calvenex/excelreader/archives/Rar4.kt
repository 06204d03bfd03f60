package com.calvenex.excelreader.archives

import java.io.ByteArrayOutputStream
import java.util.zip.CRC32

/**
 * A small RAR 4 archive with stored (uncompressed) entries, for the rar test: no rar writer is to be
 * had here. Names may use '/'; a null value makes a folder entry.
 */
fun rar4(entries: Map<String, ByteArray?>): ByteArray {
    val out = ByteArrayOutputStream()
    out.write(byteArrayOf(0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00)) // marker "Rar!"
    block(out, 0x73, 0, ByteArray(6)) // archive header, reserved fields
    for ((name, value) in entries) {
        val data = value ?: ByteArray(0)
        val n = name.replace('/', '\\').toByteArray(Charsets.US_ASCII)
        val fields = ByteArrayOutputStream().apply {
            le(this, data.size, 4); le(this, data.size, 4) // packed, unpacked size
            write(2) // host OS: Win32
            le(this, CRC32().apply { update(data) }.value.toInt(), 4)
            le(this, (2024 - 1980) shl 25 or (1 shl 21) or (1 shl 16), 4) // DOS time 2024-01-01
            write(20); write(0x30) // version 2.0, method: store
            le(this, n.size, 2)
            le(this, if (value == null) 0x10 else 0x20, 4) // attributes: folder / archive
            write(n)
        }.toByteArray()
        block(out, 0x74, 0x8000 or (if (value == null) 0xE0 else 0), fields) // 0xE0: folder
        out.write(data)
    }
    block(out, 0x7B, 0x4000, ByteArray(0)) // end of archive
    return out.toByteArray()
}

/** A header: CRC (low 16 bits of CRC32 over the rest), type, flags, size, fields. */
private fun block(out: ByteArrayOutputStream, type: Int, flags: Int, fields: ByteArray) {
    val rest = ByteArrayOutputStream().apply {
        write(type); le(this, flags, 2); le(this, 7 + fields.size, 2); write(fields)
    }.toByteArray()
    le(out, CRC32().apply { update(rest) }.value.toInt(), 2)
    out.write(rest)
}

private fun le(out: ByteArrayOutputStream, value: Int, bytes: Int) {
    for (i in 0 until bytes) out.write(value ushr (8 * i) and 0xFF)
}
