package com.zenrator.niecandroidapplication.adapters;

public class R {
}
