// Stand-in for the RTC SDK's Message (no registry serves the SDK): a message of the IM channel (type only).
package io.rong.imlib.model;

public class Message {
}
