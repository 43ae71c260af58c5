package com.tencent.klevin.download;

/** Stand-in for the Klevin SDK's download states. */
public enum DownloadStatus { CREATE, PROGRESS, PAUSE, COMPLETE, FAILED, DELETE, INSTALLED }
