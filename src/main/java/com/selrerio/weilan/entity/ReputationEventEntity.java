/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.selrerio.weilan.entity;

public class ReputationEventEntity {
}
