#!/usr/bin/env python3
"""Stand-in for the cinema API server: answers the app's API calls from the JSON files beside it,
filtered by the request's parameters. Usage: python3 stubs/api/server.py [port] (default 8089)."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name)) as f:
        return json.load(f)


def theater_codes(networks, code):
    """The code itself, or the theaters of the agglomeration with that code."""
    for feed in networks.values():
        for agglo in feed.get("agglomerations", []):
            if agglo["code"] == code:
                return {t["code"] for t in agglo["theaters"]}
    return {code}


def answer(path, q):
    networks = load("localities.json")
    if path == "/localities":
        if "network" in q:
            feed = networks.get(q["network"])
            return (200, {"feed": feed}) if feed else (404, {"error": "unknown network"})
        if "theaterCode" in q:
            theaters = [t for feed in networks.values()
                        for t in feed.get("theaters", []) + [t for a in feed.get("agglomerations", []) for t in a["theaters"]]
                        if t["code"] == q["theaterCode"]]
            return 200, {"feed": {"agglomerations": [], "theaters": theaters[:1]}}
        return 400, {"error": "network or theaterCode expected"}
    if path == "/movies/upcoming":
        codes = theater_codes(networks, q.get("theaterCode", ""))
        return 200, {"feed": {"movies": [m for m in load("movies.json") if codes & set(m["theaters"])]}}
    if path.startswith("/orders/"):
        order = load("orders.json").get(path[len("/orders/"):])
        return (200, order) if order else (404, {"error": "unknown order"})
    return 404, {"error": "unknown call"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if "circuitid" not in q or not self.headers.get("Authorization"):
            status, body = 401, {"error": "circuitid and Authorization expected"}
        else:
            status, body = answer(url.path, q)
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print(f"API stand-in on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
