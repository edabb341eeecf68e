package com.ec.union.ecu.spg.intface;

/**
 * Stand-in for the union SDK's quit dialog listener (the SDK itself can't be had here).
 */
public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
