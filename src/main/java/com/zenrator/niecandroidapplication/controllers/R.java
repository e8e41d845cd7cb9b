package com.zenrator.niecandroidapplication.controllers;

public class R {
}
