package com.zenrator.niecandroidapplication.services;

public class R {
}
