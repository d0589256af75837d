package com.cyrotec.app.persistence;

/**
 * Sets up the app's local storage once permissions are granted: the storage root and the crash folders.
 */
public class PersistenceManager {
    public static void init() {
        StorageManager.isStorageAvailable();
        FilePersistenceManager.init();
    }
}
