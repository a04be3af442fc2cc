package com.lorbemex.upark.app.bean;

/**
 * A car park's booking rule; callers use the type only.
 */
public class Rule extends Entity {
}
