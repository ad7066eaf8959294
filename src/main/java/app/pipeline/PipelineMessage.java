package app.pipeline;

/** A message handed to the pipeline's queue. */
public class PipelineMessage {
}
