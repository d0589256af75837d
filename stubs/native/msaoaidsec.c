/*
 * Stand-in for the native library of the MSA device-id SDK (miitmdid), which loads
 * libmsaoaidsec.so. The SDK's Java side in stubs/com/bun/miitmdid answers "device not supported"
 * and calls nothing native, so the library only has to load.
 */
int msaoaidsec_stand_in;
