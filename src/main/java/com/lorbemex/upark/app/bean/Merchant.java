package com.lorbemex.upark.app.bean;

/**
 * A merchant; callers use the type only.
 */
public class Merchant extends Entity {
}
