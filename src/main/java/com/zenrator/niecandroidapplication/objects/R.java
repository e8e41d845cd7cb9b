package com.zenrator.niecandroidapplication.objects;

public class R {
}
