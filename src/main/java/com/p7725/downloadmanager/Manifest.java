/*
 * Keeps the download manager's permission names as string constants, so code can refer to each one
 * by its field instead of repeating the literal text.
 */
package com.p7725.downloadmanager;

/**
 * Publicly accessible manifest components.
 */
public final class Manifest {
    /**
     * Permission names used by the download manager.
     */
    public static final class permission {
    	public static final String ACCESS_DOWNLOAD_MANAGER =
    		"com.library.permission.ACCESS_DOWNLOAD_MANAGER";

    	public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED =
    		"com.library.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";

    	public static final String SEND_DOWNLOAD_COMPLETED_INTENTS =
    		"com.library.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
