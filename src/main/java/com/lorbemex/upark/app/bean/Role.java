package com.lorbemex.upark.app.bean;

/**
 * A user's role in a group; callers read only its id (4 is an ordinary car owner).
 */
public class Role extends Entity {
}
