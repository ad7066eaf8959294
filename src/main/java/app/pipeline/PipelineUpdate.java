package app.pipeline;

/** A message that changes the pipeline's data; only these are queued. */
public final class PipelineUpdate extends PipelineMessage {
}
