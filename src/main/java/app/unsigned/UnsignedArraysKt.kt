/*
 * Extension functions give nullable UByteArray, UShortArray, UIntArray and ULongArray receivers
 * content comparison and string rendering by passing the receiver, and the other array if any,
 * straight to UnsignedArrayOps. They keep no state and need no call order.
 */
package app.unsigned

/**
 * Unsigned array types are inline classes erased to signed arrays on the JVM, so each overload
 * needs its own JVM name to avoid clashing signatures.
 */
@JvmName("contentEquals-kV0jMPg")
public inline fun UByteArray?.contentEquals(other: UByteArray?): Boolean = UnsignedArrayOps.contentEquals(this, other)

@JvmName("contentEquals-FGO6Aew")
public inline fun UShortArray?.contentEquals(other: UShortArray?): Boolean = UnsignedArrayOps.contentEquals(this, other)

@JvmName("contentEquals-KJPZfPQ")
public inline fun UIntArray?.contentEquals(other: UIntArray?): Boolean = UnsignedArrayOps.contentEquals(this, other)

@JvmName("contentEquals-lec5QzE")
public inline fun ULongArray?.contentEquals(other: ULongArray?): Boolean = UnsignedArrayOps.contentEquals(this, other)

@JvmName("contentToString-2csIQuQ")
public inline fun UByteArray?.contentToString(): String = UnsignedArrayOps.contentToString(this)

@JvmName("contentToString-d_6D3K8")
public inline fun UShortArray?.contentToString(): String = UnsignedArrayOps.contentToString(this)

@JvmName("contentToString-XUkPCBk")
public inline fun UIntArray?.contentToString(): String = UnsignedArrayOps.contentToString(this)

@JvmName("contentToString-uLth9ew")
public inline fun ULongArray?.contentToString(): String = UnsignedArrayOps.contentToString(this)
