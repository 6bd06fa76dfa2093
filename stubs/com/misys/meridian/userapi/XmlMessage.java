// Stand-in for the script API's XML message type, which every message of the host is.
package com.misys.meridian.userapi;

public interface XmlMessage extends Message {
}
