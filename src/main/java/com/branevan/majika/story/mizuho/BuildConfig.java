package com.branevan.majika.story.mizuho;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
