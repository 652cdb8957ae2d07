package ixvono.client.models.machines;

/** Machine model; its geometry is art (see ModelMachine). */
public class ModelMetalPress extends ModelMachine {
}
