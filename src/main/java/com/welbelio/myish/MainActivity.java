package com.welbelio.myish;

// Names the log tag of the feed
public class MainActivity {
}
