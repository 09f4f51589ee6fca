/*
 * Wraps raw PCM audio in a WAV container by building the 44-byte RIFF header and placing it in
 * front of the sample bytes. pcmToWav gets the header from wavHeader and copies both parts into
 * one new array, so the caller's PCM array is left as it is. Every multi-byte field is written low
 * byte first, as RIFF requires. Channel count, sample rate and bit depth go into the header
 * exactly as given and are not checked.
 */
package com.quaratro.aienglish.utils.media

object PcmToWavUtil {

    /**
     * pcm数据转wav数据
     *
     * @param pcmData          源pcmData数据
     * @param numChannels            channels数目
     * @param sampleRate          采样率
     * @return 带wav头的数据
     */
    fun pcmToWav(
        pcmData: ByteArray, numChannels: Int,
        sampleRate: Int, bitPerSample: Int
    ): ByteArray {
        val pcmLen = pcmData.size // 获得pcm数据长度
        // The extra 44 bytes match the fixed header size from wavHeader, so the samples start at
        // offset 44.
        val wavData = ByteArray(pcmLen + 44)
        // 得到不包括数据区的byte流
        val header = wavHeader(pcmLen, numChannels, sampleRate, bitPerSample)
        System.arraycopy(header, 0, wavData, 0, header.size)
        System.arraycopy(pcmData, 0, wavData, header.size, pcmData.size)
        return wavData
    }

    /**
     * 任何一种文件在头部添加相应的头文件才能够确定的表示这种文件的格式，
     * wave是RIFF文件结构，每一部分为一个chunk，其中有RIFF WAVE chunk，FMT Chunk，Fact chunk,Data chunk,LIST Chunk
     */
    fun wavHeader(
        pcmLen: Int, numChannels: Int,
        sampleRate: Int, bitPerSample: Int
    ): ByteArray {
        val RIFF = byteArrayOf(
            'R'.code.toByte(),
            'I'.code.toByte(),
            'F'.code.toByte(),
            'F'.code.toByte()
        ) // chunkID

        // The RIFF size counts everything after its own 8-byte id and size field: 44 − 8 = 36
        // header bytes plus the data, so 1000 PCM bytes give 1036.
        val wavDataLen: Long = pcmLen.toLong() + 36
        //表示下个地址开始到文件尾总字节数 4 bytes
        val WAVE = byteArrayOf(
            'W'.code.toByte(),
            'A'.code.toByte(),
            'V'.code.toByte(),
            'E'.code.toByte()
        )
        val fmt = byteArrayOf(
            'f'.code.toByte(), 'm'.code.toByte(),
            't'.code.toByte(),
            ' '.code.toByte()
        ) // 子块1（'fmt '）标识
        // If the pcmData is pcmData WAVE file, the value of FormatLen is 16,
        // otherwise is 18 WAVE前数据的长度（一般为16） 4 bytes
        val PCM: Long = 16
        //表示生成wav文件采用的编码方式 2 bytes
        val FORMAT: Long = 1
        // Only the low byte of the 2-byte channel field comes from numChannels; this zero fills
        // the high byte.
        val format_channels: Byte = 0
        // 两个(byte)0，为了使channels数目为 2 bytes
        val data = byteArrayOf('d'.code.toByte(), 'a'.code.toByte(), 't'.code.toByte(), 'a'.code.toByte())

        val header = ByteArray(44)

        header[0] = RIFF[0] // RIFF/WAVE header
        header[1] = RIFF[1]
        header[2] = RIFF[2]
        header[3] = RIFF[3]
        // Each value is split with shifts and masks into four little-endian bytes; 1036 becomes
        // 0x0C, 0x04, 0x00, 0x00.
        header[4] = (wavDataLen and 0xff).toByte() // 表示下个地址开始到文件尾总字节数
        header[5] = (wavDataLen shr 8 and 0xff).toByte()
        header[6] = (wavDataLen shr 16 and 0xff).toByte()
        header[7] = (wavDataLen shr 24 and 0xff).toByte()
        header[8] = WAVE[0]
        // WAVE
        header[9] = WAVE[1]
        header[10] = WAVE[2]
        header[11] = WAVE[3]
        header[12] = fmt[0]
        // 'fmt '
        header[13] = fmt[1]
        header[14] = fmt[2]
        header[15] = fmt[3]
        // A plain PCM fmt chunk body is 16 bytes long: format, channels, rate, byte rate, block
        // align and bit depth.
        header[16] = PCM.toByte() // fmt chunk 的长度
        header[17] = (PCM shr 8 and 0xff).toByte()
        header[18] = (PCM shr 16 and 0xff).toByte()
        header[19] = (PCM shr 24 and 0xff).toByte()
        // Format code 1 marks uncompressed integer PCM.
        header[20] = FORMAT.toByte() // 编码方式
        header[21] = (FORMAT shr 8 and 0xff).toByte()
        header[22] = numChannels.toByte()
        header[23] = format_channels
        header[24] = (sampleRate and 0xff).toByte()
        header[25] = (sampleRate shr 8 and 0xff).toByte()
        header[26] = (sampleRate shr 16 and 0xff).toByte()
        header[27] = (sampleRate shr 24 and 0xff).toByte()
        // Bytes per second of audio, for example 16000 Hz × 1 channel × 16 bits / 8 = 32000.
        val byteRate: Long =
            (sampleRate * numChannels * bitPerSample / 8).toLong()
        header[28] = (byteRate and 0xff).toByte()
        header[29] = (byteRate shr 8 and 0xff).toByte()
        header[30] = (byteRate shr 16 and 0xff).toByte()
        header[31] = (byteRate shr 24 and 0xff).toByte()
        // Bytes per sample frame across all channels, for example 2 channels × 16 bits / 8 = 4.
        header[32] = (numChannels * bitPerSample / 8).toByte()
        // block align
        header[33] = 0
        header[34] = bitPerSample.toByte()
        // bits per sample
        header[35] = 0
        header[36] = data[0]
        // 'data'
        header[37] = data[1]
        header[38] = data[2]
        header[39] = data[3]
        // The data chunk size is the raw PCM length, without the header.
        header[40] = (pcmLen and 0xff).toByte() // 数据区的字节数
        header[41] = (pcmLen shr 8 and 0xff).toByte()
        header[42] = (pcmLen shr 16 and 0xff).toByte()
        header[43] = (pcmLen shr 24 and 0xff).toByte()
        return header
    }
}
