package com.zenrator.niecandroidapplication.controllers;

/**
 * Lets a background task turn its screen's progress spinner on and off.
 */
public interface ProgressBarHandling {

	void callbackProgress(boolean bool);
}
