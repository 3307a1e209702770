package com.ibm.flex.service;

/**
 * Base class of the remote services exposed to the Flex clients.
 */
public abstract class GenericService {
}
