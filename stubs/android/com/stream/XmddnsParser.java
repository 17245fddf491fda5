// Stand-in for the vendor's native DDNS parser (not to be had here); the app only holds a field of it.
package com.stream;

public class XmddnsParser {
}
