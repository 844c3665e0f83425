package com.elnovio.test;

public class TestMain {
    public static void main(String[] args) {
    }
}
