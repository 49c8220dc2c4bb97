package com.normetix.base.interactor;

/**
 * Common type of the modules' interactors.
 */
public interface BaseInteractor {
}
