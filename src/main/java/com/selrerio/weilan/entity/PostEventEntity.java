/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package com.selrerio.weilan.entity;

public class PostEventEntity {
}
