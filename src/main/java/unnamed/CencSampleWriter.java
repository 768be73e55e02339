package unnamed;

/**
 * Writes samples for each media sample.
 */
public final class CencSampleWriter {

  public final TrackOutput output;

  public DrmInitData format;
  public TrackTable fragment;
  public SampleDefaults defaultValues;
  /**
   * Set only for formats accepted by isSpecialFormat. When it is set, the constructor does not
   * pass the format to the output.
   */
  public DrmInitData drmFormat;

  /**
   * The index of the next sample to be written to the track output.
   */
  public int sampleIndex;

  /**
   * The index of the next subsample to be written.
   */
  public int subsampleIndex;
  public int subsampleCounter;

  public int pendingFlags;
  public boolean hasEncryption;

  public final FragmentData sampleTable;

  public final AtomReader scratch;
  public final AtomReader tempBuffer;
  public final AtomReader encryptionHeader;

  public CencSampleWriter(TrackOutput output, TrackTable fragment,
      SampleDefaults defaultValues, DrmInitData format) {
    this.output = output;
    this.fragment = fragment;
    this.defaultValues = defaultValues;
    this.format = format;
    sampleTable = new FragmentData();
    scratch = new AtomReader();
    encryptionHeader = new AtomReader(1);
    tempBuffer = new AtomReader();
    if (ClockVisibilityHelper.isSpecialFormat(format.mimeType)) {
      this.drmFormat = format;
    }
    this.fragment = fragment;
    this.defaultValues = defaultValues;
    // Pass the format to the output unless it was kept above.
    if (drmFormat == null) {
      output.setFormat(this.format);
    }
    reset();
  }

  /**
   * Returns the flags corresponding to the current sample.
   */
  public int getSampleFlags() {
    int sampleFlags;
    if (!hasEncryption) {
      // Without encryption, flags come from the fragment table. With encryption, only a keyframe
      // flag of 1 or 0 is used.
      sampleFlags = fragment.flags[sampleIndex];
    } else {
      sampleFlags = sampleTable.keyframeFlags[sampleIndex] ? 1 : 0;
    }
    // Samples with encryption info get the 0x40000000 flag.
    if (getEncryptionInfo() != null) {
      sampleFlags |= 0x40000000;
    }
    return sampleFlags;
  }

  /**
   * Returns the {@link EncryptionBox} for the current sample. May be null if encryption
   * information is unavailable or the box is not marked as encrypted.
   */
  public EncryptionBox getEncryptionInfo() {
    if (hasEncryption) {
      int descriptionIndex = sampleTable.defaults.descriptionIndex;
      EncryptionBox encryptionBox = sampleTable.encryptionBox;
      if (encryptionBox == null) {
        EncryptionBox[] encryptionBoxes = fragment.track.encryptionBoxes;
        if (encryptionBoxes == null) {
          encryptionBox = null;
        } else {
          encryptionBox = encryptionBoxes[descriptionIndex];
        }
      }
      // A box not marked as encrypted is treated the same as having no encryption info.
      if (encryptionBox != null && encryptionBox.isEncrypted) {
        return encryptionBox;
      }
    }
    return null;
  }

  /**
   * Advances {@link #sampleIndex} and updates {@link #subsampleIndex} and
   * {@link #subsampleCounter}.
   *
   * @return Whether the next sample stays within the current run.
   */
  public boolean advanceSample() {
    sampleIndex++;
    if (!hasEncryption) {
      // Without encryption, runs are not tracked and the result is always false.
      return false;
    }
    subsampleCounter++;
    // A run of runLengths[subsampleIndex] samples ends here. For example, with runLengths {3, 2}
    // the third call moves to run 1 and resets the counter.
    if (subsampleCounter == sampleTable.runLengths[subsampleIndex]) {
      subsampleIndex++;
      subsampleCounter = 0;
      return false;
    }
    return true;
  }

  /**
   * Writes the encryption data of the current sample to the output.
   * <p>
   * The signal byte, containing the initialization vector size and the subsample flag,
   * is written first, followed by the vector and, if needed, the subsample data.
   *
   * @param skipLength value written as the clear byte count when no subsample data exists.
   * @return The number of bytes written to the {@link TrackOutput}.
   */
  public int writeSampleData(int skipLength, int subsampleNum) {
    EncryptionBox encryptionInfo = getEncryptionInfo();
    if (encryptionInfo == null) {
      return 0;
    }
    int bytesWritten = 0;
    // An ivSize of 0 means the sample carries no vector, so the box's default vector is written
    // instead.
    int dataSize = encryptionInfo.ivSize;
    AtomReader atomReader;
    if (dataSize != 0) {
      atomReader = sampleTable.encryptionData;
    } else {
      // Use the default vector of the encryption box.
      byte[] defaultIv = encryptionInfo.defaultIv;
      atomReader = tempBuffer;
      atomReader.reset(defaultIv, defaultIv.length);
      dataSize = defaultIv.length;
    }
    boolean hasSubsampleEncryptionInfo = sampleTable.hasSubsampleEncryption
        && sampleTable.subsampleEncryptionFlags[sampleIndex];
    boolean writeSubsampleEncryptionInfo = hasSubsampleEncryptionInfo
        || subsampleNum != 0;

    // Write the signal byte, containing the initialization vector size, and the
    // subsample encryption flag.
    encryptionHeader.data[0] = (byte) (dataSize
        | (writeSubsampleEncryptionInfo ? 128 : 0));
    encryptionHeader.setPosition(0);
    output.writeData(encryptionHeader, 1, 1);
    bytesWritten += 1;

    // Write the vector.
    output.writeData(atomReader, dataSize, 1);
    bytesWritten += dataSize;

    // If we don't require subsample information, we're done.
    if (!writeSubsampleEncryptionInfo) {
      return bytesWritten;
    }

    AtomReader subsampleData;
    int subsampleCount;
    int subsampleDataLength;
    if (!hasSubsampleEncryptionInfo) {
      // The 8 synthesized bytes are: count 1 as 16 bits, then the low byte of subsampleNum in a
      // 16-bit field, then skipLength as 32-bit big-endian. For example, subsampleNum 5 and
      // skipLength 1000 give 00 01 00 05 00 00 03 E8.
      subsampleCount = 1;
      subsampleDataLength = 8;
      scratch.reset(subsampleDataLength);
      subsampleData = scratch;
      subsampleData.data[0] = 0;
      subsampleData.data[1] = 1;
      subsampleData.data[2] = 0;
      subsampleData.data[3] = (byte) (subsampleNum & 0xFF);
      subsampleData.data[4] = (byte) ((skipLength >> 24) & 0xFF);
      subsampleData.data[5] = (byte) ((skipLength >> 16) & 0xFF);
      subsampleData.data[6] = (byte) ((skipLength >> 8) & 0xFF);
      subsampleData.data[7] = (byte) (skipLength & 0xFF);
    } else {
      subsampleData = sampleTable.encryptionData;
      subsampleCount = subsampleData.readUnsignedShort();
      // Step back over the count so that the block written below starts with it.
      subsampleData.skipBytes(-2);
      // Two bytes of count plus 6 bytes per subsample. For example, 3 subsamples give 20 bytes.
      subsampleDataLength = 2 + 6 * subsampleCount;
      if (subsampleNum != 0) {
        scratch.reset(subsampleDataLength);
        subsampleData.readBytes(scratch.data, 0, subsampleDataLength);
        // subsampleNum is added to the 16-bit field that follows the count. For example, 0x0010
        // plus 5 becomes 0x0015. Only the copy in scratch is changed.
        int totalSubsampleNum = (((scratch.data[2] & 0xFF) << 8)
            | (scratch.data[3] & 0xFF)) + subsampleNum;
        scratch.data[2] = (byte) ((totalSubsampleNum >> 8) & 0xFF);
        scratch.data[3] = (byte) (totalSubsampleNum & 0xFF);
        subsampleData = scratch;
      }
    }

    // Write the subsample data.
    output.writeData(subsampleData, subsampleDataLength, 1);
    bytesWritten += subsampleDataLength;

    // The total is 1 signal byte, plus the vector, plus any subsample block. For example, 1 + 8 +
    // 20 = 29.
    return bytesWritten;
  }

  /**
   * Resets the fragment data and the read position within the samples.
   */
  public void reset() {
    // Only run, decode-time and encryption state and the sample counters are cleared. The format,
    // fragment and defaults stay as they are.
    sampleTable.runCount = 0;
    sampleTable.decodeTime = 0L;
    sampleTable.hasDecodeTime = false;
    sampleTable.hasSubsampleEncryption = false;
    sampleTable.encryptionDataLoaded = false;
    sampleTable.encryptionBox = null;
    sampleIndex = 0;
    subsampleIndex = 0;
    subsampleCounter = 0;
    pendingFlags = 0;
    hasEncryption = false;
  }

}
