package com.synetec.zycjcommon;

/**
 * 空的占位类。
 */
public final class Placeholder {
}
