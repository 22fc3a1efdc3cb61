/*
 * The only host key the config may carry; ShellConfig.getHost looks the host up by it.
 */
package com.adt.core;

/**
 * Keys of the config's "hosts" object; a key with no constant here is dropped.
 */
public enum HostType {
	sdk
}
