/*
 * Empty common supertype of the response and payload models.
 */
package ong.sdksuper.api.model;

public abstract class BaseModel {
}
